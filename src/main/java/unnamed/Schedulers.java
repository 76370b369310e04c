/*
 * Holds three shared executors. IO is a cached pool of daemon threads, worker is one daemon thread
 * that runs jobs in submission order, and main posts each job to the main looper. main and
 * mainThread return the same executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The executors Tasks run and report on. */
public class Schedulers {
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // Daemon threads do not keep the process's JVM alive when only they remain.
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService IO = Executors.newCachedThreadPool(DAEMON);
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(DAEMON);
    private static final Executor MAIN = new Executor() {
        @Override
        public void execute(Runnable command) {
            // A new Handler is built on each call, and the job runs later on the main thread even
            // when execute is called from it.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static Executor io() {
        return IO;
    }

    public static Executor worker() {
        return WORKER;
    }

    public static Executor main() {
        return MAIN;
    }

    public static Executor mainThread() {
        return MAIN;
    }
}
