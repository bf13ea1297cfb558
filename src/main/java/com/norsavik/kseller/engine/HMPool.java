/*
 * Lazily creates one shared single-thread executor and runs submitted tasks on it one at a time,
 * in the order they were submitted. After shutdown, the next execute call replaces it with a fresh
 * executor.
 */
package com.norsavik.kseller.engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class HMPool {
	/** 单例 */
	private static HMPool mPool;
	/** 单线程执行器 */
	private static ExecutorService mExecutor;
	
	private HMPool() {
		mExecutor = Executors.newSingleThreadScheduledExecutor();
	}

	/**
	 * 线程池入口
	 */
	public synchronized static HMPool getPool() {
		if (mPool == null) {
			mPool = new HMPool();
		}
		return mPool;
	}
	
	
	/**
	 * 调用线程池，已关闭时重新创建
	 */
	public void execute(final Runnable runnable) {
		// The executor is recreated first, so a task submitted after shutdown runs instead of
		// being rejected.
		if (mExecutor.isShutdown()) {
			mExecutor = Executors.newSingleThreadScheduledExecutor();
		}
		if (runnable != null) {
			mExecutor.execute(runnable);
		}
	}
	
	
	/**
	 * 关闭线程池
	 */
	public void shutdown() {
		if (!mExecutor.isShutdown()) {
			mExecutor.shutdown();
		}
	}
}
