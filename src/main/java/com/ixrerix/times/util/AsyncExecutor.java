/*
 * Runs background work on one shared thread pool whose threads are named with a counter starting
 * at 1.
 */
package com.ixrerix.times.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncExecutor {

    private static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            ThreadGroup group = new ThreadGroup("Async Group");
            return new Thread(group, r, "[Async Pool]#" + counter.getAndIncrement());
        }
    };
    /**
     * With 10 core threads, a queue of 10 and at most 50 threads, the 11th to 20th pending tasks
     * wait in the queue and later ones start extra threads. Once 50 threads are busy and the queue
     * is full, the oldest queued task is dropped without notice. Extra threads exit after 1 second
     * idle.
     */
    private static ThreadPoolExecutor executor =
            new ThreadPoolExecutor(10, 50, 1, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    public static void execute(Runnable runnable) {
        // A null task is ignored.
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }
}
