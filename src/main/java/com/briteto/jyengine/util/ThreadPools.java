/*
 * Two shared executors that silently drop the oldest queued task when full: a worker pool, and a
 * one-thread pool that runs tasks in submission order.
 */
package com.briteto.jyengine.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    /**
     * Grows past four threads, up to ten, only once 128 tasks are already queued.
     */
    public static final ThreadPoolExecutor workerPool = new ThreadPoolExecutor(4, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(128), new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * 串行任务
     */
    public static final ThreadPoolExecutor serialPool=new ThreadPoolExecutor(1,1,0, TimeUnit.MILLISECONDS,new ArrayBlockingQueue<Runnable>(2048),new ThreadPoolExecutor.DiscardOldestPolicy());;

    public final static ThreadPoolExecutor getSerialPool(){
        return serialPool;
    }

    public final static ThreadPoolExecutor getWorkerPool(){
        return workerPool;
    }
}
