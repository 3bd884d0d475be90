/*
 * Runs network request tasks and image loading tasks on two separate static thread pools, each
 * with its own bounded queue but sharing one thread factory and one discard-oldest rejection
 * handler. Callers submit through the static start methods, which execute the Runnable returned by
 * the task's run(). Queued image work can be dropped without stopping the pool.
 */
package com.brivezo.net.core;

import com.brivezo.net.async.ImageLoader;
import com.brivezo.net.async.RequestTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步网络任务管理器,采用线程池技术管理异步网络任务
 */
public class AsyncTaskManager {

	/** 网络请求线程池配置 */
	private static final int CORE_POOL_SIZE = 2;
	/**
	 * A ThreadPoolExecutor adds threads beyond CORE_POOL_SIZE only once its queue is full.
	 * Requests therefore run on 2 threads until 15 are queued, then on up to 8. Keep-alive times
	 * are in seconds.
	 */
	private static final int MAX_REQUEST_POOL_SIZE = 8;
	private static final int KEEP_REQUEST_ALIVE_TIME = 10;
	
	/** 图片加载线程池配置 */
	private static final int MAX_IMAGE_POOL_SIZE = 10;
	private static final int KEEP_IMAGE_ALIVE_TIME = 3;
	
	/** 被取消的图片加载任务是否恢复 */
	private static final boolean RELOAD_IMAGE_FOR_CANCELED = false;
	
	/**
	 * 线程池执行的任务队列
	 */
	private static final BlockingQueue<Runnable> REQUEST_TASK_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(15); 
	/**
	 * When all threads are busy and the queue is full, the oldest queued task is discarded. For
	 * example, the 24th pending request (8 running plus 15 queued) evicts the head of the queue.
	 */
	private static final BlockingQueue<Runnable> IMAGE_TASK_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(20); 

	
	/** 线程工厂 */
	private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);
		
		@Override
		public Thread newThread(Runnable r) {
			// Both pools use this factory, so thread numbers count up across request and image
			// threads together.
			return new Thread(r, "NonSyncTask #" + mCount.getAndIncrement());  
		}
	};
	
	/** 拒绝执行处理器 */
	private static final RejectedExecutionHandler REJECT_HANDLER = new ThreadPoolExecutor.DiscardOldestPolicy(); 
	
	/** 创建线程池，管理网络请求任务 */
	private static final ExecutorService REQUEST_TASK_EXECUTOR = 
			new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_REQUEST_POOL_SIZE, KEEP_REQUEST_ALIVE_TIME, 
					TimeUnit.SECONDS, REQUEST_TASK_WORK_QUEUE, THREAD_FACTORY, REJECT_HANDLER);
	/** 创建线程池,管理图片加载任务 */
	private static final ExecutorService IMAGE_TASK_EXECUTOR = 
			new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_IMAGE_POOL_SIZE, KEEP_IMAGE_ALIVE_TIME, 
					TimeUnit.SECONDS, IMAGE_TASK_WORK_QUEUE, THREAD_FACTORY, REJECT_HANDLER);
	
	/**
	 * 提交网络异步请求
	 * @param task
	 */
	public static void startRequestTask(RequestTask<?, ?> task) {
		REQUEST_TASK_EXECUTOR.execute(task.run());
	}
	
	/**
	 * 提交图片加载任务
	 * @param task
	 */
	public static void startImageTask(ImageLoader task) {
		IMAGE_TASK_EXECUTOR.execute(task.run());
	}

	/**
	 * 被取消的图片加载任务是否恢复
	 * @return
	 */
	public static boolean isReloadImageForCanceled() {
		return RELOAD_IMAGE_FOR_CANCELED;
	}

	/**
	 * 清空图片加载任务队列(线程池照常运行)
	 * @return void
	 */
	public static void clearImageTasks() {
		// Only queued image tasks are removed, and they never run; tasks already executing carry
		// on.
		IMAGE_TASK_WORK_QUEUE.clear();
	}
}
