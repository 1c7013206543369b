/*
 * Runs tasks on a thread pool but drops a runnable that equals one already pending or running,
 * tracked in a synchronized set shared by submitting threads and workers. execute adds the task to
 * the set before handing it to the pool. afterExecute, or the uncaught-exception handler that
 * beforeExecute installs on the worker thread, removes it again, after which the same runnable can
 * be submitted anew.
 */
package com.et.reader.library.feed.cache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExclusiveThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * Holds tasks accepted but not yet finished; membership uses the runnables' equals and
     * hashCode, so distinct but equal tasks count as duplicates.
     */
    private Set<Runnable> mSetRunnables = Collections.synchronizedSet(new HashSet<Runnable>());
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 20;
    private static final long KEEP_ALIVE_TIME = 1;

    public ExclusiveThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime,
                                       TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue) {
        super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, blockingQueue);
    }

    public ExclusiveThreadPoolExecutor(BlockingQueue<Runnable> blockingQueue) {
        this(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, blockingQueue);
    }

    public ExclusiveThreadPoolExecutor() {
        // With an unbounded LinkedBlockingQueue the pool queues work rather than growing, so
        // threads beyond the five core ones are not started.
        this(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    protected void beforeExecute(Thread thread, final Runnable r) {
        super.beforeExecute(thread, r);
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread failedThread,
                                          Throwable throwable) {
                ExclusiveThreadPoolExecutor.this.mSetRunnables.remove(r);
            }
        });
    }

    public void execute(Runnable runnable) {
        // A repeat submission of a tracked task returns silently, with no exception and no second
        // run.
        if (!this.mSetRunnables.add(runnable)) {
            return;
        }
        // Tracked before super.execute so a task that finishes at once is untracked; a rejected
        // task is untracked again before the exception is rethrown.
        try {
            super.execute(runnable);
        } catch (RuntimeException e) {
            this.mSetRunnables.remove(runnable);
            throw e;
        }
    }

    protected void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        // If the finished task was not in the set, the whole set is emptied, so every other
        // tracked task can be submitted again.
        if (!this.mSetRunnables.remove(runnable)) {
            this.mSetRunnables.clear();
        }
    }

}
