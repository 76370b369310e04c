/*
 * Wraps a TaskAction: subscribe runs it with an emitter on the subscribe executor or on the
 * calling thread. Each emission reaches the observer through the observe executor, or directly.
 * The returned Disposable drops reports still to come, and after a completion or an error further
 * emissions are ignored.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/** Work that runs on the subscribeOn executor and reports on the observeOn one (else in place). */
public class Task<T> {
    private final TaskAction<T> action;
    /**
     * Read when subscribe is called, so it must be set before that.
     */
    private Executor subscribeExecutor;
    /**
     * Read at each report, so setting it during a run moves only the later reports.
     */
    private Executor observeExecutor;

    public Task(@NonNull TaskAction<T> action) {
        this.action = action;
    }

    @NonNull
    public static <T> Task<T> create(@NonNull TaskAction<T> action) {
        return new Task<>(action);
    }

    public void subscribeOn(@Nullable Executor executor) {
        subscribeExecutor = executor;
    }

    public void observeOn(@Nullable Executor executor) {
        observeExecutor = executor;
    }

    public void start() {
        // There is no observer, so every report is dropped and only the action's own effects
        // remain.
        subscribe(null);
    }

    @NonNull
    public Disposable subscribe(@Nullable final TaskObserver<? super T> observer) {
        final Run run = new Run(observer);
        Runnable work = new Runnable() {
            @Override
            public void run() {
                try {
                    action.onSubscribe(run);
                } catch (RuntimeException e) {
                    run.onError(e);
                }
            }
        };
        if (subscribeExecutor != null) {
            subscribeExecutor.execute(work);
        } else {
            // Without a subscribe executor the action runs in place, and subscribe returns only
            // after it finishes.
            work.run();
        }
        return run;
    }

    private class Run implements Emitter<T>, Disposable {
        private final TaskObserver<? super T> observer;
        private volatile boolean done;
        private volatile boolean disposed;

        Run(TaskObserver<? super T> observer) {
            this.observer = observer;
        }

        private void deliver(final int kind, final T item, final Throwable error) {
            if (done) {
                return;
            }
            // Kind 0 is an item and keeps the run open, while 1 (complete) and 2 (error) both end
            // it. The sequence onItem, onComplete, onItem reports only the first two.
            done = kind != 0;
            Runnable report = new Runnable() {
                @Override
                public void run() {
                    // Checked when the report runs, so dispose also drops reports already queued
                    // on the observe executor.
                    if (observer == null || disposed) {
                        return;
                    }
                    if (kind == 0) {
                        observer.onItem(item);
                    } else if (kind == 1) {
                        observer.onComplete();
                    } else {
                        // TaskObserver's default onError rethrows on whichever thread runs this
                        // report.
                        observer.onError(error);
                    }
                }
            };
            if (observeExecutor != null) {
                observeExecutor.execute(report);
            } else {
                report.run();
            }
        }

        @Override
        public void onItem(@Nullable T item) {
            deliver(0, item, null);
        }

        @Override
        public void onComplete() {
            deliver(1, null, null);
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
            deliver(2, null, throwable);
        }

        @Override
        public void dispose() {
            disposed = true;
        }
    }
}
