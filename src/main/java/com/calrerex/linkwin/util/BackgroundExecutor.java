/*
 * Runs work on a fixed pool of four threads and returns results on the main thread. A Task wraps a
 * Callback. Its run method calls doInBackground on a pool thread, stores the result, then posts
 * itself in a Message to the static main-looper Handler. That Handler calls deliverResult, so
 * onResult runs on the UI thread.
 */
package com.calrerex.linkwin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个简单的单例的后台任务执行器
 * 
 */
public class BackgroundExecutor {
	/**
	 * Bound to the main looper, so onResult always runs on the UI thread; messages whose obj is
	 * not a Task are ignored.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof Task) {
				Task task = (Task)msg.obj;
				task.deliverResult();
			}
		}
	};

	public static BackgroundExecutor getInstance() {
		return InstanceHolder.instance;
	}
	
	private ExecutorService executor = null;

	private final int poolSize = 4;

	private BackgroundExecutor() {
		executor = Executors.newFixedThreadPool(poolSize);
	}

	private static final class InstanceHolder {
		public static final BackgroundExecutor instance = new BackgroundExecutor();
	}

	public void execute(Runnable r) {
		if (r != null) {
			// A shut-down pool is replaced with a new one, so callers can keep submitting; a null
			// runnable is dropped without error.
			if (executor == null || executor.isShutdown()) {
				executor = Executors.newFixedThreadPool(poolSize);
			}
			executor.execute(r);
		}
	}
	
	public void executeTask(Task t) {
		if (t != null) {
			execute(t);
		}
	}
	
	public interface Callback {
		/**
		 * 在后台线程执行
		 */
		public Object doInBackground();
		
		/**
		 * 在主线程
		 */
		public void onResult(Object result);
	}
	
	public static class Task implements Runnable {
		private BackgroundExecutor.Callback callback = null;
		/**
		 * Written on a pool thread and read on the main thread, hence volatile.
		 */
		private volatile Object result = null;
		
		public Task(BackgroundExecutor.Callback callback) {
			this.callback = callback;
		}
		
		@Override
	    public void run() {
	        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
	        result = callback.doInBackground();
	        Message msg = Message.obtain();
	        msg.obj = this;
	        mainHandler.sendMessage(msg);
		}
		
		public void deliverResult() {
			callback.onResult(result);
		}
	};
}
