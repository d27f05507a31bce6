/*
 * Drives one launch under Robolectric. start builds the launcher activity, runs the main looper,
 * and hands each screen's root view to show, which prints its visible text through print and draws
 * it to a PNG. find locates the button to click in the dialog.
 */
package com.daldazo.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host: the manifest's launcher activity under Robolectric. Prints the texts of the visible views
 * and writes target/screen-N.png of each screen; on a first run it answers the consent dialog with "同意" and follows the
 * app to the screen it opens next.  Run: mvn -B -ntp test -Dtest=HostDriver
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostDriver {
    /**
     * Counts the saved screenshots. show increments it before use, so the first file is screen-1
     * and the names keep the order of the run.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        AppSession.startServer(); // the replacement server the app's addresses point at (assets/server.properties)
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The activity the manifest marks as launcher, resolved the way the home screen would
        // start the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Lets main-looper work posted during the first second run, so a dialog shown just after
        // startup is caught below.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View root = dialog.getWindow().getDecorView();
            show(root, "dialog");
            View agree = find(root, "同意");
            if (agree != null) {
                agree.performClick();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric records the intent instead of starting the activity. Only this one follow-up
        // screen is built; any screen it opens is not.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity second = Robolectric.buildActivity(nextCls, next).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            show(second.getWindow().getDecorView(), second.getClass().getSimpleName());
        }
    }

    private void show(View root, String title) throws Exception {
        System.out.println("== " + title);
        print(root);
        // A root that is not laid out yet reports 0 by 0, which createBitmap rejects. It falls
        // back to 1080 by 1920 instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills with white first, so transparent parts of the views come out white rather than
        // clear.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // For example, the consent dialog after the first activity is saved as screen-2-dialog.png
        // under target.
        File out = new File("target/screen-" + (++shot) + "-" + title + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   -> " + out);
    }

    private void print(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so children of a GONE
        // group are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private View find(View view, String text) {
        // contentEquals compares characters, so styled text still matches, but text that only
        // contains the label does not. Children are tried in order and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
