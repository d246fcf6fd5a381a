/*
 * Static wrapper around a fixed thread pool that runs tasks wrapped as RunnableTask. The executor
 * is created with poolSize threads on the first submit. init is synchronized, and only its first
 * call takes effect.
 */
package app.pool;

import app.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pool.
 */
public class ThreadPool {
    public static int poolSize = 5;
    public static ExecutorService executor = null;

    public static synchronized void init(int size) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(size);
        }
    }

    public static void submit(String name, Runnable task) {
        submitNamed(name, task, "");
    }

    public static void submitNamed(String name, Runnable task, String data) {
        if (null == executor) {
            init(poolSize);
        }
        Logger.info("nf_common_lib","NFThreadPool Submit thread name is : ",Thread.currentThread().getName(),",mContent=",name);
        // When the executor is shut down, the task runs inline on the caller's thread rather than
        // being dropped.
        if (null == executor || executor.isShutdown()) {
            Logger.error("nf_common_lib","NFThreadPool Submit isShutdown = true");
        } else {
            executor.execute(RunnableTask.obtain(name, task, data));
            return;
        }
        if (null != task) {
            task.run();
        }
    }
}
