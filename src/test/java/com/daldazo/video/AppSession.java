package com.daldazo.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.daldazo.video.ui.LoginActivity;
import com.daldazo.video.ui.MainActivity;
import com.daldazo.video.ui.SplashActivity;
import com.dalmeren.component.LoadingDialog;
import com.dalmeren.data.LocalData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every job test starts with, the way a user gets there: the local server up, the app started at its launcher with the
 * consent dialog answered, and a sign-in through LoginActivity with the QQ stand-in, as a new account that is not VIP.
 */
public final class AppSession {
    private static LocalServer server;

    private AppSession() {
    }

    /**
     * The local replacement server (stubs/localserver), once per test JVM, on a free port of 127.0.0.1. The system property
     * "server", which wins over the setting in assets/server.properties, points the app's addresses at it.
     */
    public static synchronized void startServer() {
        if (server == null) {
            try {
                server = LocalServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server", url(""));
        }
    }

    /** The address of a path on the local server. */
    public static String url(String path) {
        startServer();
        return "http://127.0.0.1:" + server.port() + path;
    }

    /** Runs the main looper, while the app's background threads work, until done holds (at most 20 s). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The last shown dialog that still shows and holds the view (a progress dialog may come up after it); null if none. */
    public static Dialog dialogWith(int viewId) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /**
     * Waits until the screen's progress dialog (its LoadingDialog, shown while work of the screen runs off the main thread, as
     * "素材导入中") is gone; call it once that work has started.
     */
    public static void settled(Activity screen) {
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof LoadingDialog && dialog.isShowing()
                        && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates, starts and resumes the activity that from started last, with its intent; null when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the editor has started its next screen (the save screen after an export) and returns it, resumed. */
    public static <T extends Activity> T preview(Activity editor) {
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return next(editor);
    }

    /** Launcher, consent ("同意" in the guide dialog), then MainActivity; signed in as a new non-VIP account. */
    public static MainActivity signedInHome() {
        startServer();
        // a first start: no consent, no account (the app keeps them in a singleton that outlives a test's Application)
        LocalData.get().saveProtocolSettings(0);
        LocalData.get().clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.agreeText).performClick();
        } else {
            idle(1000); // consent given in an earlier test of this class: the splash opens MainActivity by itself
        }
        MainActivity main = next(splash);
        idle(500);
        signIn(main);
        return main;
    }

    /** The login gate sends a user who is not signed in to LoginActivity; there the privacy box and the QQ button. */
    public static void signIn(MainActivity main) {
        if (main.checkUserLogin()) {
            return;
        }
        idle(100);
        LoginActivity login = next(main);
        ((CheckBox) login.findViewById(R.id.privacyCbox)).setChecked(true);
        View qq = login.findViewById(R.id.qq);
        qq.performClick();
        waitFor(() -> LocalData.get().getUserInfo() != null);
        idle(100);
    }
}
