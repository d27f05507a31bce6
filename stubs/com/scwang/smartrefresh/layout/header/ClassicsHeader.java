// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader): a text bar shown while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A TextView with one fixed caption, unlike the library's header, whose caption follows the pull
 * and refresh state.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("正在刷新...");
    }

    /** Background colour. */
    public ClassicsHeader setPrimaryColor(int primaryColor) {
        setBackgroundColor(primaryColor);
        return this;
    }

    /** Text colour. */
    public ClassicsHeader setAccentColor(int accentColor) {
        setTextColor(accentColor);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
