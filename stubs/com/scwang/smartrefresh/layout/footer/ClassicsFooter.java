// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter): a text bar shown while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * A TextView with one fixed caption, unlike the library's footer, whose caption follows the
 * loading state.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("正在加载...");
    }

    /** Background colour. */
    public ClassicsFooter setPrimaryColor(int primaryColor) {
        setBackgroundColor(primaryColor);
        return this;
    }

    /** Text colour. */
    public ClassicsFooter setAccentColor(int accentColor) {
        setTextColor(accentColor);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
