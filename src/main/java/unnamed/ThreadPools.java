/*
 * Creates ThreadPoolExecutors whose threads are named from FileDownloadUtils.getThreadPoolName
 * plus a running number, and are always non-daemon with normal priority. newCachedExecutor grows
 * without a cap and hands each task straight to a thread. newFixedExecutor and newQueuedExecutor
 * keep at most nThreads threads and queue the rest. In all three, idle threads end after 15
 * seconds.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helper factories for creating thread pools with named threads.
 */
public class ThreadPools {

	/**
	 * Thread factory that sets custom thread names and priority.
	 */
	static class NamedThreadFactory implements ThreadFactory {
		private final static AtomicInteger poolNumber = new AtomicInteger(1);
		private final ThreadGroup group;
		/**
		 * Counts from 1 per factory, so a pool's threads get the prefix plus 1, 2 and so on;
		 * numbers are not reused after a thread ends.
		 */
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		private final String namePrefix;

		NamedThreadFactory(String poolName) {
			// Threads join the group of the thread that builds the factory, not that of a later
			// submitter.
			this.group = Thread.currentThread().getThreadGroup();
			this.namePrefix = FileDownloadUtils.getThreadPoolName(poolName);
		}

		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
			// new Thread inherits daemon status and priority from the calling thread, so both are
			// reset here. Non-daemon threads keep the JVM alive while they run.
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);

			return t;
		}
	}

	/**
	 * Core size 0 with a SynchronousQueue means a task goes to a waiting idle thread or to a newly
	 * created one. A thread idle for 15 seconds ends, so an unused pool holds no threads.
	 */
	public static ThreadPoolExecutor newCachedExecutor(String poolName) {
		return new ThreadPoolExecutor(
			0,
			Integer.MAX_VALUE,
			15L,
			TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>(),
			new NamedThreadFactory(poolName)
		);
	}

	public static ThreadPoolExecutor newFixedExecutor(int nThreads, String poolName) {
		// The queue is unbounded, so tasks beyond nThreads wait instead of being rejected.
		return newQueuedExecutor(nThreads, new LinkedBlockingQueue<Runnable>(), poolName);
	}

	public static ThreadPoolExecutor newQueuedExecutor(int nThreads, LinkedBlockingQueue<Runnable> queue, String poolName) {
		// Core and maximum are both nThreads, so extra threads are never created. With a bounded
		// queue, a full queue makes submissions fail with the default rejection policy.
		ThreadPoolExecutor executor =
			new ThreadPoolExecutor(
				nThreads,
				nThreads,
				15L,
				TimeUnit.SECONDS,
				queue,
				new NamedThreadFactory(poolName)
			);

		// Even core threads end after 15 idle seconds, so an idle pool drops to zero threads and
		// starts new ones on the next task.
		executor.allowCoreThreadTimeOut(true);

		return executor;
	}

}
