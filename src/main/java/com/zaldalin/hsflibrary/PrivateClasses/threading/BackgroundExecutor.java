package com.zaldalin.hsflibrary.PrivateClasses.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the library's database and network work off the caller's thread. Tasks often wait on
 * tasks they submit themselves, so the shared pool grows as needed instead of queueing them.
 */
public class BackgroundExecutor {
    private static BackgroundExecutor instance;
    private final ExecutorService executorService = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            // Idle workers must not keep the process alive.
            Thread thread = new Thread(task, "hsf-background");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Created on first use, and synchronized so that two threads cannot create two pools.
     */
    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * A separate single thread, for steps that must run one after the other on one connection.
     */
    public ExecutorService createExecutor() {
        // Each call makes a new executor whose threads are not daemon threads. The caller owns it
        // and must shut it down.
        return Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable task) {
        // Exceptions from the task go to the thread's uncaught exception handler.
        executorService.execute(task);
    }

    public Future<?> submit(Runnable task) {
        // Exceptions from the task surface only through the Future's get.
        return executorService.submit(task);
    }
}
