/*
 * Creates thread pools lazily and caches them behind one wrapper; all getters and onDestroy are
 * synchronized on the class, so pools are made and torn down under one lock. Each name gets its
 * own single-thread pool, which runs tasks with that name one at a time; the long pool runs up to
 * five tasks at once and the check-view pool three.
 */
package com.zendalia.asdk_indoor.asdkBase.common.schedule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The SDK's worker pools: named single-thread pools, one long-task pool and one view-check pool.
 */
public class ThreadManager {
	private static final Map<String, ThreadPoolProxy> singlePools = new HashMap<String, ThreadPoolProxy>();
	private static ThreadPoolProxy longPool;
	private static ThreadPoolProxy checkViewPool;

	public static synchronized ThreadPoolProxy getSinglePool(String name) {
		ThreadPoolProxy pool = singlePools.get(name);
		if (pool == null) {
			pool = new ThreadPoolProxy(1);
			singlePools.put(name, pool);
		}
		return pool;
	}

	public static synchronized ThreadPoolProxy getLongPool() {
		if (longPool == null) {
			longPool = new ThreadPoolProxy(5);
		}
		return longPool;
	}

	public static synchronized ThreadPoolProxy getCheckViewPool() {
		if (checkViewPool == null) {
			checkViewPool = new ThreadPoolProxy(3);
		}
		return checkViewPool;
	}

	/**
	 * Stops every pool; the getters make new ones afterwards.
	 */
	public static synchronized void onDestroy() {
		for (ThreadPoolProxy pool : singlePools.values()) {
			pool.shutdown();
		}
		// Cleared so that a later getSinglePool call builds a fresh pool for the name.
		singlePools.clear();
		if (longPool != null) {
			longPool.shutdown();
			longPool = null;
		}
		if (checkViewPool != null) {
			checkViewPool.shutdown();
			checkViewPool = null;
		}
	}

	public static class ThreadPoolProxy {
		private final ThreadPoolExecutor executor;

		ThreadPoolProxy(int size) {
			executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(size);
		}

		public void execute(Runnable r) {
			// Null tasks and tasks sent to a stopped pool are dropped instead of being rejected
			// with an exception.
			if (r != null && !executor.isShutdown()) {
				executor.execute(r);
			}
		}

		/**
		 * Drops a task that has not started yet.
		 */
		public void cancel(Runnable r) {
			executor.getQueue().remove(r);
		}

		void shutdown() {
			// shutdownNow interrupts running tasks and discards the queued ones.
			executor.shutdownNow();
		}
	}
}
