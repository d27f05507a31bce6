/*
 * Base fragment that records its class name as a tag and keeps its host activity as a
 * BaseActivity. It holds optional title and category strings, forwards setting events to a
 * listener and shows toasts on the UI thread.
 */
package com.dalmeren.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.umeng.analytics.MobclickAgent;

@Keep
public abstract class BaseFragment extends Fragment {
    protected String TAG;
    private String title;
    private String categoryId;
    protected SettingChangedListener mSettingChangedListener;

    public void clear() {
        mSettingChangedListener = null;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    protected BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        // The cast throws ClassCastException when the host is not a BaseActivity. activity stays
        // null until onCreate runs, so showToast must be called only after that.
        activity = (BaseActivity) getActivity();
    }

    public void sendSettingChangedEvent(int tabId, Object info) {
        // Does nothing when no listener is set, or after clear().
        if (mSettingChangedListener != null) {
            mSettingChangedListener.onItemClick(tabId, info);
        }
    }

    /**
     * Uses the activity argument, not the activity field.
     */
    public void sendUmengEvent(Activity activity, String key) {
        MobclickAgent.onEvent(activity, key);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSettingChangedListener(SettingChangedListener settingChangedListener) {
        mSettingChangedListener = settingChangedListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showToast(final CharSequence content) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
