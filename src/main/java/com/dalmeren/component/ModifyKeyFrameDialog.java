/*
 * Presents a modal editor for one KeyFrameData. onCreate binds the views, and initData then loads
 * the frame's scale, X and Y translation and alpha into seek bars, value labels and minus/plus
 * step buttons, and its rotation into a direction label and two text fields. Edits stay in the
 * widgets until submit. At that point onClick converts them back, writes them into the same
 * KeyFrameData instance the caller passed in, and reports confirm true through OnCloseListener.
 * Cancel reports false and writes nothing. Button labels from setPositiveButton and
 * setNegativeButton are only read in initView, so they must be set before the dialog is first
 * shown.
 */
package com.dalmeren.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dalmeren.ui.R;
import com.valnero.animation.widget.handdraw.KeyFrameData;

/**
 * 关键帧设置操作界面
 */
@Keep
public class ModifyKeyFrameDialog extends Dialog implements View.OnClickListener {

    /**
     * Scale controls: progress is scale × 100, so progress 150 means a scale of 1.5, and the label
     * shows the progress value as a percent.
     */
    private SeekBar mScaleSeekBar;
    private TextView mScaleText;
    private View mMicroMinusScale;
    private View mMicroPlusScale;

    /**
     * X translation controls: progress holds translateX + 100, so the floor of 0 and the plus
     * button's cap of 200 map to translateX -100 and 100, and progress 100 means no offset.
     */
    private SeekBar mTransitionXSeekBar;
    private TextView mTransitionXText;
    private View mMicroMinusTransitionX;
    private View mMicroPlusTransitionX;

    /**
     * Same offset-by-100 encoding as the X controls, used for translateY.
     */
    private SeekBar mTransitionYSeekBar;
    private TextView mTransitionYText;
    private View mMicroMinusTransitionY;
    private View mMicroPlusTransitionY;

    /**
     * Alpha controls: progress holds the raw alpha, capped at 255 by the plus button, while the
     * label shows it scaled to a percent with integer division, e.g. 128 → 12800 / 255 = 50%.
     */
    private SeekBar mAlphaSeekBar;
    private TextView mAlphaText;
    private View mMicroMinusAlpha;
    private View mMicroPlusAlpha;

    /**
     * Rotation is edited as a direction label plus whole turns and leftover degrees, and the
     * label's text itself is the direction state read on submit.
     */
    private TextView mRotateDirectionView;
    private EditText mRoundEditText;
    private EditText mDegreeEditText;

    /**
     * Caller-owned frame: read in initData and overwritten in place on submit.
     */
    private KeyFrameData mKeyFrameData;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private TextView submitTxt;
    private TextView cancelTxt;
    private View twolayout;

    /**
     * Stores only the frame and the listener; no view exists until onCreate runs, and initData
     * reads keyFrameData without a null check.
     */
    public ModifyKeyFrameDialog(Context context, KeyFrameData keyFrameData, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
        this.mKeyFrameData = keyFrameData;
    }

    @Override
    public void onClick(View v) {
        // Cancel reports confirm false and dismisses without touching mKeyFrameData.
        if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();
        } else if (v.getId() == R.id.submit) {
            // Fields are written back only when a listener exists. The dialog is dismissed on
            // submit either way, unless a rotation field holds text that is not a valid int.
            if (listener != null) {
                // 旋转
                int round;
                int degree;
                try {
                    // An empty field counts as 0; any other text must parse as an int, or the
                    // catch below aborts the submit.
                    round = !TextUtils.isEmpty(mRoundEditText.getText().toString()) ? Integer.parseInt(mRoundEditText.getText().toString()) : 0;
                    degree = !TextUtils.isEmpty(mDegreeEditText.getText().toString()) ? Integer.parseInt(mDegreeEditText.getText().toString()) : 0;
                } catch (NumberFormatException e) {
                    // The dialog stays open and mKeyFrameData is left untouched so the value can be corrected.
                    return;
                }
                // 缩放值
                mKeyFrameData.setScale(mScaleSeekBar.getProgress() / 100f);
                // x轴位移
                mKeyFrameData.setTranslateX(mTransitionXSeekBar.getProgress() - 100);
                // y轴位移
                mKeyFrameData.setTranslateY(mTransitionYSeekBar.getProgress() - 100);
                // 透明度
                mKeyFrameData.setAlpha(mAlphaSeekBar.getProgress());
                // Rotation is rebuilt as turns × 360 + degrees and negated for the 逆时针 label:
                // round 1 and degree 90 under 逆时针 give -(360 + 90) = -450, the inverse of the
                // split done in initData.
                int result = round * 360 + degree;
                if (TextUtils.equals("逆时针", mRotateDirectionView.getText())) {
                    result = -result;
                }
                mKeyFrameData.setRotate(result);
                // The listener is told confirm true only after every field has been written, so it
                // can read the updated frame directly.
                listener.onClick(this, true);
            }
            this.dismiss();
        }
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and initView must
     * assign the widget fields before initData writes values into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_keyframe);
        this.setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    /**
     * Loads the frame using the inverse of the submit conversions. These setProgress calls are
     * programmatic, so the seek-bar listeners ignore them because they act only when fromUser is
     * set, and each label is therefore set explicitly here.
     */
    private void initData() {
        float scale = mKeyFrameData.getScale();
        // A scale of 1.25 gives progress 125 and the label 125%; the int cast drops any finer
        // fraction.
        mScaleSeekBar.setProgress((int) (100 * scale));
        mScaleText.setText((int) (scale * 100) + "%");

        int translateX = mKeyFrameData.getTranslateX();
        // A translateX of -30 becomes progress 70, while the label shows the signed value -30%.
        mTransitionXSeekBar.setProgress(translateX + 100);
        mTransitionXText.setText(translateX + "%");

        int translateY = mKeyFrameData.getTranslateY();
        mTransitionYSeekBar.setProgress(translateY + 100);
        mTransitionYText.setText(translateY + "%");

        int alpha = mKeyFrameData.getAlpha();
        mAlphaSeekBar.setProgress(alpha);
        mAlphaText.setText(alpha * 100 / 255 + "%");

        int rotate = mKeyFrameData.getRotate();
        // A negative rotation selects the 逆时针 label, and zero or positive selects 顺时针, matching
        // the sign test used on submit.
        if (rotate < 0) {
            mRotateDirectionView.setText("逆时针");
            mRotateDirectionView.setTextColor(Color.parseColor("#666666"));
        } else {
            mRotateDirectionView.setText("顺时针");
            mRotateDirectionView.setTextColor(Color.parseColor("#FD4274"));
        }
        // The magnitude is split into whole turns and remaining degrees: 800 gives round 2 and
        // degree 80.
        rotate = rotate < 0 ? -rotate : rotate;
        int round = rotate / 360;
        int degree = rotate % 360;
        mRoundEditText.setText(round + "");
        mDegreeEditText.setText(degree + "");
    }

    /**
     * Looks up every widget and wires its listener. It does not read mKeyFrameData; that is left
     * to initData.
     */
    private void initView() {
        this.submitTxt = (TextView) this.findViewById(R.id.submit);
        this.submitTxt.setOnClickListener(this);
        this.cancelTxt = (TextView) this.findViewById(R.id.cancel);
        this.cancelTxt.setOnClickListener(this);
        this.twolayout = this.findViewById(R.id.twolayout);
        this.twolayout.setVisibility(View.VISIBLE);
        // Custom labels override the layout text only when they are non-empty.
        if (!TextUtils.isEmpty(positiveName)) {
            this.submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            this.cancelTxt.setText(negativeName);
        }

        // 关键帧缩放
        mScaleSeekBar = this.findViewById(R.id.scale_seek_bar);
        mScaleText = this.findViewById(R.id.scale_text);
        mMicroMinusScale = this.findViewById(R.id.micro_minus_scale);
        mMicroPlusScale = this.findViewById(R.id.micro_plus_scale);
        // Step buttons move the bar by one and clamp at 0. They update the label themselves
        // because the change listener skips programmatic changes.
        mMicroMinusScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mScaleSeekBar.getProgress() - 1;
                progress = progress < 0 ? 0 : progress;
                mScaleSeekBar.setProgress(progress);
                mScaleText.setText(progress + "%");
            }
        });
        mMicroPlusScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mScaleSeekBar.getProgress() + 1;
                // Clamps to the bar's own maximum, whereas the translation and alpha buttons clamp
                // to the literal values 200 and 255.
                progress = progress > mScaleSeekBar.getMax() ? mScaleSeekBar.getMax() : progress;
                mScaleSeekBar.setProgress(progress);
                mScaleText.setText(progress + "%");
            }
        });
        mScaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check skips the setProgress calls made by initData and the step
                // buttons, which already set the label.
                if (fromUser) {
                    mScaleText.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 关键帧x轴位移
        mTransitionXSeekBar = this.findViewById(R.id.transition_x_seek_bar);
        mTransitionXText = this.findViewById(R.id.transition_x_text);
        mMicroMinusTransitionX = this.findViewById(R.id.micro_minus_transition_x);
        mMicroPlusTransitionX = this.findViewById(R.id.micro_plus_transition_x);
        mMicroMinusTransitionX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mTransitionXSeekBar.getProgress() - 1;
                progress = progress < 0 ? 0 : progress;
                mTransitionXSeekBar.setProgress(progress);
                // The label shows the signed offset, so progress 99 displays -1%.
                mTransitionXText.setText(progress - 100 + "%");
            }
        });
        mMicroPlusTransitionX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mTransitionXSeekBar.getProgress() + 1;
                // 200 is the top of the offset encoding and corresponds to translateX 100.
                progress = progress > 200 ? 200 : progress;
                mTransitionXSeekBar.setProgress(progress);
                mTransitionXText.setText(progress - 100 + "%");
            }
        });
        mTransitionXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mTransitionXText.setText(progress - 100 + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 关键帧y轴位移
        mTransitionYSeekBar = this.findViewById(R.id.transition_y_seek_bar);
        mTransitionYText = this.findViewById(R.id.transition_y_text);
        mMicroMinusTransitionY = this.findViewById(R.id.micro_minus_transition_y);
        mMicroPlusTransitionY = this.findViewById(R.id.micro_plus_transition_y);
        mMicroMinusTransitionY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mTransitionYSeekBar.getProgress() - 1;
                progress = progress < 0 ? 0 : progress;
                mTransitionYSeekBar.setProgress(progress);
                // Mirrors the X minus button, including the signed -100 label offset.
                mTransitionYText.setText(progress - 100 + "%");
            }
        });
        mMicroPlusTransitionY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mTransitionYSeekBar.getProgress() + 1;
                progress = progress > 200 ? 200 : progress;
                mTransitionYSeekBar.setProgress(progress);
                mTransitionYText.setText(progress - 100 + "%");
            }
        });
        mTransitionYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mTransitionYText.setText(progress - 100 + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 关键帧透明度
        mAlphaSeekBar = this.findViewById(R.id.alpha_seek_bar);
        mAlphaText = this.findViewById(R.id.alpha_text);
        mMicroMinusAlpha = this.findViewById(R.id.micro_minus_alpha);
        mMicroPlusAlpha = this.findViewById(R.id.micro_plus_alpha);
        mMicroMinusAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mAlphaSeekBar.getProgress() - 1;
                progress = progress < 0 ? 0 : progress;
                mAlphaSeekBar.setProgress(progress);
                // Uses the same percent formula as initData: progress 254 shows 25400 / 255 = 99%
                // because the division truncates.
                mAlphaText.setText(progress * 100 / 255 + "%");
            }
        });
        mMicroPlusAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mAlphaSeekBar.getProgress() + 1;
                // 255 is the largest alpha value, and the label then reads 100%.
                progress = progress > 255 ? 255 : progress;
                mAlphaSeekBar.setProgress(progress);
                mAlphaText.setText(progress * 100 / 255 + "%");
            }
        });
        mAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mAlphaText.setText(progress * 100 / 255 + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 关键帧旋转
        mRotateDirectionView = this.findViewById(R.id.rotate_direction);
        // Tapping toggles the label between the two directions and changes its color with it; only
        // the text is consulted on submit.
        mRotateDirectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any text other than 顺时针 switches to 顺时针, so an unexpected label falls back to
                // that direction.
                if (TextUtils.equals("顺时针", mRotateDirectionView.getText())) {
                    mRotateDirectionView.setText("逆时针");
                    mRotateDirectionView.setTextColor(Color.parseColor("#666666"));
                } else {
                    mRotateDirectionView.setText("顺时针");
                    mRotateDirectionView.setTextColor(Color.parseColor("#FD4274"));
                }
            }
        });
        // Both fields are filled by initData and read as plain ints on submit.
        mRoundEditText = this.findViewById(R.id.round);
        mDegreeEditText = this.findViewById(R.id.degree);
    }

    /**
     * Returns this for chaining. The name is applied in initView, so a call made after the dialog
     * has been created has no visible effect.
     */
    public ModifyKeyFrameDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public ModifyKeyFrameDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    /**
     * Receives the dialog together with confirm true after submit has written the frame, or
     * confirm false on cancel.
     */
    @Keep
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    public void show() {
        super.show();
    }
}
