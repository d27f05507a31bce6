/*
 * Wraps the title bar found under R.id.titlebar in an activity and configures its five text views
 * through chainable setters that each return this. The constructor looks up the bar once and then
 * finds its children inside it. If the bar is absent, every view stays null and each null-checking
 * setter silently does nothing. setRedTheme and setRightOnClickListener use rightText without a
 * check, so they need a layout that contains it.
 */
package com.dalmeren.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;

/**
 * 设置title
 */
@Keep
public class TitleBuilder {
    Activity activity;
    View titlebar;
    /**
     * Child views of the title bar; each is null when the bar or that id is missing from the
     * layout.
     */
    TextView leftText, titleText, rightText, rightText2, leftText1;

    public TitleBuilder(Activity activity) {
        this.activity = activity;
        // Searches the whole activity content, while the child lookups below search only inside
        // the bar.
        titlebar = activity.findViewById(R.id.titlebar);
        if (titlebar != null) {
            leftText = titlebar.findViewById(R.id.leftText);
            leftText1 = titlebar.findViewById(R.id.leftText1);
            titleText = titlebar.findViewById(R.id.titleText);
            rightText = titlebar.findViewById(R.id.rightText);
            rightText2 = titlebar.findViewById(R.id.rightText2);
        }
    }

    /**
     * The view's context must be an Activity, or the cast throws ClassCastException.
     */
    public TitleBuilder(View view) {
        this((Activity) view.getContext());
    }

    /**
     * May return null when the layout has no such view.
     */
    public TextView getRightText() {
        return rightText;
    }

    public TextView getRightText2() {
        return rightText2;
    }

    /**
     * Takes a color resource id, resolved through ContextCompat, unlike the text color setters
     * below, which take a color value directly.
     */
    public TitleBuilder setBackgroundColor(int color) {
        if (titlebar != null) {
            titlebar.setBackgroundColor(ContextCompat.getColor(activity, color));
        }
        return this;
    }

    public TitleBuilder setBackgroundResource(int resId) {
        if (titlebar != null) {
            titlebar.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * The drawable goes in the left slot and clears any top, right or bottom drawables, since
     * those are passed as 0.
     */
    public TitleBuilder setLeftImage(int resId, View.OnClickListener listener) {
        if (leftText != null) {
            leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            leftText.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * A null text is shown as empty, so passing null clears any existing left label.
     */
    public TitleBuilder setLeftImage(int resId, CharSequence text, View.OnClickListener listener) {
        if (leftText != null) {
            if (text == null) {
                text = "";
            }
            leftText.setText(text);
            leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            leftText.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Without an explicit listener, the left view finishes the activity when clicked.
     */
    public TitleBuilder setLeftImage(int resId, CharSequence text) {
        if (leftText != null) {
            if (text == null) {
                text = "";
            }
            leftText.setText(text);
            leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
        return this;
    }

    public TitleBuilder setLeftText(CharSequence text, View.OnClickListener listener) {
        if (leftText != null) {
            leftText.setText(text);
            leftText.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setLeftText(CharSequence text) {
        if (leftText != null) {
            leftText.setText(text);
        }
        return this;
    }

    public TitleBuilder setLeftText1(CharSequence text, View.OnClickListener listener) {
        if (leftText1 != null) {
            leftText1.setText(text);
            leftText1.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setLeftText1Color(int color) {
        if (leftText1 != null) {
            leftText1.setTextColor(color);
        }
        return this;
    }

    public TitleBuilder setLeftTextColor(int color) {
        if (leftText != null) {
            leftText.setTextColor(color);
        }
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels.
     */
    public TitleBuilder setLeftTextSize(int size) {
        if (leftText != null) {
            leftText.setTextSize(size);
        }
        return this;
    }

    /**
     * Styles the right view as a filled button with white 14sp text and a 15dp right margin
     * converted to pixels. It needs rightText to exist and its layout params to be
     * MarginLayoutParams, and it checks neither.
     */
    public TitleBuilder setRedTheme() {
        rightText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        rightText.setBackgroundResource(R.drawable.shape_corner_red3);
        rightText.setTextSize(14);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rightText.getLayoutParams();
        lp.rightMargin = DisplayUtils.dip2px(15.0F);
        rightText.setLayoutParams(lp);
        return this;
    }

    public TitleBuilder setRightImage(int resId, View.OnClickListener listener) {
        if (rightText != null) {
            rightText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            rightText.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightImage2(int resId, View.OnClickListener listener) {
        if (rightText2 != null) {
            rightText2.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            rightText2.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightText(CharSequence text, View.OnClickListener listener) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightText2(CharSequence text, View.OnClickListener listener) {
        if (rightText2 != null) {
            rightText2.setText(text);
            rightText2.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightText(CharSequence text) {
        if (rightText != null) {
            rightText.setText(text);
        }
        return this;
    }

    public TitleBuilder setRightText2Color(int color) {
        if (rightText2 != null) {
            rightText2.setTextColor(color);
        }
        return this;
    }

    public TitleBuilder setRightTextColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(color);
        }
        return this;
    }

    public TitleBuilder setRightTextSize(int size) {
        if (rightText != null) {
            rightText.setTextSize(size);
        }
        return this;
    }

    /**
     * Sets only the drawable and keeps any listener already attached.
     */
    public TitleBuilder setRightImage2(int resId) {
        if (rightText2 != null) {
            rightText2.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        return this;
    }

    /**
     * Unlike the other right-side setters, this does not check for null, so the layout must
     * contain rightText.
     */
    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setTitle(CharSequence text) {
        if (titleText != null) {
            titleText.setText(text);
        }
        return this;
    }

    /**
     * Adds a back arrow only when back is true and both the title and left views exist. The arrow
     * replaces any left text with an empty string and finishes the activity on click.
     */
    public TitleBuilder setTitle(CharSequence text, boolean back) {
        if (titleText != null) {
            titleText.setText(text);
            if (back && leftText != null) {
                setLeftImage(R.drawable.nav_back_ico_nor, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.finish();
                    }
                });
            }
        }
        return this;
    }

    public TitleBuilder setTitleColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
        return this;
    }

    public TitleBuilder setTitleSize(int size) {
        if (titleText != null) {
            titleText.setTextSize(size);
        }
        return this;
    }

}
