/*
 * Lazily created shared executor with ten threads. fetchData hands each Runnable to it, and tasks
 * beyond the ten that are running wait in the pool's queue.
 */
package com.welvenix.main.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统一的线程池管理类。
 */
public final class ThreadPoolController {
	/** 线程池线程数量 */
	private static final int SDK_THREAD_COUNT = 10;

	private ExecutorService mService = null;
	private static ThreadPoolController mController;

	private ThreadPoolController() {
		mService = Executors.newFixedThreadPool(SDK_THREAD_COUNT);
	}

	public static ThreadPoolController getInstance() {
		if (mController == null) {
			mController = new ThreadPoolController();
		}
		return mController;
	}

	public void fetchData(Runnable r) {
		mService.submit(r);
	}
}
