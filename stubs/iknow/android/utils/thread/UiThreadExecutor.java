// Stand-in for iknow android-utils (iknow.android.utils.thread.UiThreadExecutor): delayed main-thread tasks, cancellable by id.
package iknow.android.utils.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Object> TOKENS = new HashMap<>();

    private static synchronized Object token(String id) {
        Object token = TOKENS.get(id);
        if (token == null) {
            token = new Object();
            TOKENS.put(id, token);
        }
        return token;
    }

    public static void runTask(String id, Runnable task, long delay) {
        HANDLER.postAtTime(task, token(id), SystemClock.uptimeMillis() + delay);
    }

    public static void cancelAll(String id) {
        HANDLER.removeCallbacksAndMessages(token(id));
    }
}
