// Stand-in for iknow android-utils (iknow.android.utils.thread.BackgroundExecutor): runs tasks on background threads after
// their delay, one at a time for tasks that share a serial, and cancels them by id.
package iknow.android.utils.thread;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    private static final String TAG = "BackgroundExecutor";
    private static final ScheduledExecutorService POOL =
            Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors());
    private static final Map<String, ScheduledExecutorService> SERIALS = new HashMap<>();
    private static final List<Task> TASKS = new ArrayList<>();

    public abstract static class Task implements Runnable {
        private final String id;
        private final long remainingDelay;
        private final String serial;
        private Future<?> future;

        public Task(String id, long delay, String serial) {
            this.id = id == null ? "" : id;
            this.remainingDelay = delay;
            this.serial = serial == null ? "" : serial;
        }

        public abstract void execute();

        @Override
        public void run() {
            try {
                execute();
            } catch (Throwable t) {
                Log.e(TAG, "task " + id + " failed", t);
            } finally {
                synchronized (BackgroundExecutor.class) {
                    TASKS.remove(this);
                }
            }
        }
    }

    public static synchronized void execute(Task task) {
        ScheduledExecutorService executor = POOL;
        if (!task.serial.isEmpty()) {
            executor = SERIALS.get(task.serial);
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
                SERIALS.put(task.serial, executor);
            }
        }
        TASKS.add(task);
        task.future = executor.schedule(task, Math.max(0, task.remainingDelay), TimeUnit.MILLISECONDS);
    }

    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        for (int i = TASKS.size() - 1; i >= 0; i--) {
            Task task = TASKS.get(i);
            if (task.id.equals(id)) {
                if (task.future != null) {
                    task.future.cancel(mayInterruptIfRunning);
                }
                TASKS.remove(i);
            }
        }
    }
}
