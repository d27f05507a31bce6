package com.daldazo.video.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.dalmeren.data.LocalData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The shell's screens as a user reaches them: a first start, signed in, then a tab of MainActivity. */
public final class Shell {
    private Shell() {
    }

    /** A first start (no consent stored, nobody signed in: the state of earlier tests in this JVM is dropped). */
    static void firstStart() {
        LocalData.get().saveProtocolSettings(0);
        LocalData.get().clear();
    }

    /**
     * AppSession.signedInHome's steps (first start, consent, sign-in with the QQ stand-in) with storage granted, so
     * Home's storage-permission check passes. Account answers still on their way from an earlier test of this JVM may
     * land while the app starts: the account is dropped again right before the sign-in, so that the login gate sends this
     * session to LoginActivity.
     */
    public static MainActivity home() {
        firstStart();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppSession.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppSession.idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeText).performClick();
        MainActivity main = AppSession.next(splash);
        AppSession.idle(500);
        LocalData.get().clear();
        AppSession.signIn(main);
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in MainActivity");
    }

    /** Taps the tab and returns the view of the page it shows. */
    static View tab(MainActivity main, int tabId, Class<? extends Fragment> page) {
        main.findViewById(tabId).performClick();
        AppSession.idle(300);
        return fragment(main, page).requireView();
    }

    /** Answers the latest PromptDialog with its positive button. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit).performClick();
        AppSession.idle(100);
    }
}
