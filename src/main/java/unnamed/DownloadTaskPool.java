/*
 * Runs download starters through a single shared executor that is created on first use and can be
 * replaced. The synchronized entry points hand each call to ExecutorHolder, which owns the
 * executor and the queue given to it and recreates both on restart. Each starter is wrapped in a
 * TaskRunnable whose equals matches the bare starter, so remove can find a queued wrapper by the
 * starter alone. Loading the singleton also installs a MessageDispatcher as the snapshot receiver.
 */
package unnamed;

import com.liulishuo.filedownloader.ITaskHunter;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

class DownloadTaskPool {

	public static DownloadTaskPool getInstance() {
	    return InstanceHolder.INSTANCE;
    }

	private final ExecutorHolder pool = new ExecutorHolder();

	synchronized void restart() {
		pool.restart();
	}

	synchronized void execute(ITaskHunter.IStarter transmitter) {
		pool.execute(transmitter);
	}

	synchronized void remove(ITaskHunter.IStarter transmitter) {
		pool.remove(transmitter);
	}

	private static class ExecutorHolder {

		private LinkedBlockingQueue<Runnable> queue;
		private ThreadPoolExecutor executor;

		ExecutorHolder() {
			createExecutor();
		}

		public void execute(ITaskHunter.IStarter transmitter) {
			executor.execute(new TaskRunnable(transmitter));
		}

		public void remove(ITaskHunter.IStarter transmitter) {
			// TaskRunnable.equals compares the argument to its wrapped starter by identity, so
			// this drops every queued wrapper of that exact starter.
			queue.removeIf(runnable -> runnable.equals(transmitter));
		}

		private void createExecutor() {
			this.queue = new LinkedBlockingQueue<>();
			this.executor = ThreadPools.newQueuedExecutor(3, queue,
					StringDecoder.decode(""));
		}

		public void restart() {

			if(FileDownloadLog.NEED_LOG) {
				FileDownloadLog.d(this, StringDecoder.decode(""), queue.size());
			}

			// shutdownNow interrupts running tasks and discards queued ones; the fresh queue and
			// executor then receive all later execute and remove calls.
			executor.shutdownNow();
			createExecutor();
		}

	}

	private static class TaskRunnable implements Runnable {

		@Override
		public boolean equals(Object o) {
			return super.equals(o) || o == task;
		}

		private final ITaskHunter.IStarter task;

		private boolean cancelled;

		TaskRunnable(ITaskHunter.IStarter task) {
			this.task = task;
			cancelled = false;
		}

		@Override
		public void run() {
			if (cancelled) {
				return;
			}

			task.start();
		}

	}

    /**
     * The JVM initializes this class only when getInstance first reads INSTANCE, so the pool is
     * built once and the receiver is set at that moment.
     */
    private static class InstanceHolder {
	    private static final DownloadTaskPool INSTANCE = new DownloadTaskPool();

        static {
            MessageSnapshotFlow.getImpl().setReceiver(new MessageDispatcher());
        }
    }

}
