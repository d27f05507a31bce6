/*
 * Abstract base for every settings page. It holds the tab title, the listener that pages report
 * choices to, and an optional SettingItemAdapter for selection updates. Every constructor funnels
 * into the three-argument one, which stores the context and then calls the subclass's init. As a
 * result, init runs before the subclass's own field initializers and constructor body.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;

/**
 * 自定义布局
 */
public abstract class BaseView extends FrameLayout {
    private String mTitle;
    protected SettingChangedListener mSettingChangedListener;
    protected Context mContext;
    protected SettingItemAdapter mAdapter;

    public BaseView(@NonNull Context context) {
        this(context,null);
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void sendSettingChangedEvent(int code, Object object) {
        if (mSettingChangedListener != null) {
            mSettingChangedListener.onItemClick(code, object);
        }
    }

    public void setSettingChangedListener(SettingChangedListener mSettingChangedListener) {
        this.mSettingChangedListener = mSettingChangedListener;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Forwards the keys to mAdapter only when a subclass has assigned one; otherwise nothing
     * happens.
     */
    public void updateSelect(String ...keys){
        if(keys!=null && mAdapter !=null){
            mAdapter.selectKeys(keys);
        }
    }

    protected abstract void init(Context context);

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext is set before init so that subclasses can use it there.
        this.mContext = context;
        init(context);
    }
}
