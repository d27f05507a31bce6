package com.dalmeren.text;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.subtitles.AudioConvertTextActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** What the speech and text job tests share: a first start signed in on Home, and the recognition step run for a caller. */
public final class Voice {
    private Voice() {
    }

    /** Signed in on Home, storage and microphone granted. */
    public static FragmentActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return AppSession.signedInHome();
    }

    /** The recognition screen's start that from made for a result (earlier starts are dropped). */
    public static ShadowActivity.IntentForResult recognition(Activity from) {
        AppSession.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            if (next != null && !AudioConvertTextActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivityForResult(); // an earlier start, not the recognition
                return false;
            }
            return next != null;
        });
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Runs the recognition screen that from started for a result to its end, and hands its answer back to from. */
    public static AudioConvertTextActivity recognize(Activity from) {
        ShadowActivity.IntentForResult request = recognition(from);
        AudioConvertTextActivity convert = Robolectric.buildActivity(AudioConvertTextActivity.class, request.intent).setup().get();
        AppSession.waitFor(convert::isFinishing);
        shadowOf(from).receiveResult(request.intent, shadowOf(convert).getResultCode(), shadowOf(convert).getResultIntent());
        AppSession.idle(100);
        return convert;
    }

    /** A finger lifted in the middle of view, which is what the recording screens' wave views act on. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** Forgets the screens started so far, so that the next start is the one looked at. */
    public static void drain(Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
            shadowOf(any).getNextStartedActivityForResult();
        }
        while (shadowOf(any).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }
}
