/*
 * Starts an activity for a result and hands the returned Intent to a callback, so the caller need
 * not override onActivityResult. The call goes through a fragment with no view, added to the
 * activity's support FragmentManager under a fixed tag. That fragment is found or created on the
 * first startForResult and then cached. The callback runs only for RESULT_OK, the matching request
 * code and non-null data.
 */
package com.dalmeren.material;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class StartActivityForResultAgent {

    /**
     * Created in the constructor but resolved only on startForResult, so building an agent adds no
     * fragment.
     */
    Lazy<AgentFragment> agent;

    public StartActivityForResultAgent(@NonNull FragmentActivity activity) {
        this.agent = lazyAgentFragment(activity.getSupportFragmentManager());
    }

    @Keep
    public interface Callback {
        void onResult(Intent result);
    }

    public interface Lazy<V> {

        V get();
    }

    private AgentFragment findAgentFragment(@NonNull FragmentManager fm) {
        return (AgentFragment) fm.findFragmentByTag("StartActivityForResultAgent");
    }

    private AgentFragment getOrCreateAgentFragment(@NonNull FragmentManager fm) {
        AgentFragment agent = findAgentFragment(fm);
        if (agent == null) {
            agent = new AgentFragment();
            // commitNow attaches the fragment synchronously, so it is attached when launch calls
            // startActivityForResult right after. An existing fragment under the tag is reused, so
            // several agents on one activity share it.
            fm.beginTransaction()
                    .add(agent, "StartActivityForResultAgent")
                    .commitNow();
        }
        return agent;
    }

    @NonNull
    private Lazy<AgentFragment> lazyAgentFragment(@NonNull FragmentManager fm) {
        return new Lazy<AgentFragment>() {
            private AgentFragment fragment;

            @Override
            public synchronized AgentFragment get() {
                if (fragment == null) {
                    fragment = getOrCreateAgentFragment(fm);
                }
                return fragment;
            }
        };
    }

    public void startForResult(Intent intent, int requestCode, Callback callback) {
        AgentFragment agent = this.agent.get();
        agent.launch(intent, requestCode, callback);
    }

    public static class AgentFragment extends Fragment {
        private Callback callback;
        private int requestCode;

        public void launch(Intent intent, int requestCode, Callback callback) {
            // Only one request is kept: a second launch before the first result replaces callback
            // and requestCode, and the earlier result then no longer matches.
            this.callback = callback;
            this.requestCode = requestCode;
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode && data != null) {
                callback.onResult(data);
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the same fragment, with its callback and requestCode,
            // across configuration changes.
            setRetainInstance(true);
        }
    }
}
