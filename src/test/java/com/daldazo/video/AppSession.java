package com.daldazo.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.daldazo.video.ui.LoginActivity;
import com.daldazo.video.ui.MainActivity;
import com.daldazo.video.ui.SplashActivity;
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

    /** The local replacement server (stubs/localserver) on the port of assets/server.properties, once per JVM. */
    public static synchronized void startServer() {
        if (server == null) {
            try {
                server = LocalServer.start(8090);
            } catch (java.net.BindException inUse) {
                // started by the tests of another Robolectric sandbox in this JVM: it serves them all
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** Launcher, consent ("同意" in the guide dialog), then MainActivity; signed in as a new non-VIP account. */
    public static MainActivity signedInHome() {
        startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.agreeText).performClick();
        MainActivity main = next(splash);
        idle(500);
        signIn(main);
        return main;
    }

    /** The G1 gate sends a user who is not signed in to LoginActivity; there the privacy box and the QQ button. */
    public static void signIn(MainActivity main) {
        main.checkUserLogin();
        idle(100);
        LoginActivity login = next(main);
        ((CheckBox) login.findViewById(R.id.privacyCbox)).setChecked(true);
        View qq = login.findViewById(R.id.qq);
        qq.performClick();
        waitFor(() -> LocalData.get().getUserInfo() != null);
        idle(100);
    }
}
