/*
 * Opens the subtitle text editor and returns its result to a caller-supplied callback, using a
 * headless fragment held in the activity's FragmentManager under the tag "SubtitleEditor". The
 * fragment is resolved lazily on the first edit call. It is reused if one is already registered
 * under the tag, and otherwise added synchronously. edit passes everything to startEditor, which
 * stores the callback and launches TextEditActivity2 with request code CAPTION_TEXT_EDIT. The
 * fragment's onActivityResult then unpacks the edited subtitle and the apply-all flag and hands
 * them to that callback.
 */
package com.dalmeren.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalmeren.data.RequestCode;
import com.dalmeren.subtitles.TextEditActivity2;
import com.dalmeren.subtitles.entity.Subtitle;

@Keep
public class SubtitleEditor
{
    private final String TAG = "SubtitleEditor";
    /**
     * Nothing is looked up or added to the FragmentManager until edit first calls get().
     */
    Lazy<SubtitleEditorFragment> mMediaFragment;

    public SubtitleEditor(@NonNull FragmentActivity activity)
    {
        mMediaFragment = getLazySingleton(activity.getSupportFragmentManager());
    }

    private SubtitleEditorFragment findMediaFragment(@NonNull FragmentManager fragmentManager)
    {
        return (SubtitleEditorFragment) fragmentManager.findFragmentByTag(TAG);
    }

    @NonNull
    private Lazy<SubtitleEditorFragment> getLazySingleton(@NonNull final FragmentManager fragmentManager)
    {
        return new Lazy<SubtitleEditorFragment>()
        {
            private SubtitleEditorFragment fragment;

            // Synchronized so that two concurrent first calls cannot both resolve or add a
            // fragment. After the first call it returns the cached instance without checking the
            // FragmentManager again.
            @Override
            public synchronized SubtitleEditorFragment get()
            {
                if (fragment == null)
                {
                    fragment = getMediaFragment(fragmentManager);
                }
                return fragment;
            }
        };
    }

    private SubtitleEditorFragment getMediaFragment(@NonNull FragmentManager fragmentManager)
    {
        SubtitleEditorFragment mediaFragment = findMediaFragment(fragmentManager);
        boolean isNewInstance = mediaFragment == null;
        if (isNewInstance)
        {
            mediaFragment = new SubtitleEditorFragment();
            // commitNow attaches the fragment before this method returns, so startEditor can use
            // getActivity() straight away and a later findFragmentByTag sees it. commitNow throws
            // IllegalStateException if the activity's state has already been saved.
            fragmentManager.beginTransaction().add(mediaFragment, TAG).commitNow();
        }
        return mediaFragment;
    }

    /**
     * All arguments are forwarded unchanged to the fragment.
     */
    public void edit(Subtitle subtitle, boolean getStyleText, long startTime, long endTime, boolean needApplyAllOption, EditCallback callback)
    {
        mMediaFragment.get().startEditor(subtitle, getStyleText, startTime, endTime, needApplyAllOption, callback);
    }

    @Keep
    public interface EditCallback
    {
        void onEditComplete(Subtitle subtitle, boolean isApplyAll);
    }

    public static class SubtitleEditorFragment extends Fragment
    {
        private EditCallback callback;

        public void startEditor(Subtitle subtitle, boolean getStyleText, long startTime, long endTime, boolean needApplyAllOption, EditCallback callback)
        {
            // Each call replaces the stored callback, so only the most recent edit's callback is
            // notified.
            this.callback = callback;
            TextEditActivity2.launchWithApplyAllOption(getActivity(), subtitle, getStyleText, RequestCode.CAPTION_TEXT_EDIT, startTime, endTime, needApplyAllOption);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled edits, other request codes and results without data are ignored.
            if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.CAPTION_TEXT_EDIT && data != null)
            {
                // The result carries the edited Subtitle under "subtitle" and the flag under
                // "apply_all"; the flag defaults to false when it is missing.
                Subtitle subtitle1 = (Subtitle) data.getSerializableExtra("subtitle");
                boolean isApplyAll = data.getBooleanExtra("apply_all", false);
                if (subtitle1 != null && callback != null)
                {
                    callback.onEditComplete(subtitle1, isApplyAll);
                }
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Keeps this fragment instance, and with it the stored callback, across configuration
            // changes.
            setRetainInstance(true);
        }
    }

    /**
     * A deferred value; here get() returns the same fragment on every call after the first.
     */
    public interface Lazy<V>
    {
        V get();
    }
}
