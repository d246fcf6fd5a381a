/*
 * Pooled Runnable that wraps a task for ThreadPool. obtain fills a recycled instance from
 * ObjectPoolManager; run renames the worker thread after the task, runs it, clears its fields and
 * returns itself to the pool.
 */
package app.pool;

import com.nf.notification.NFNotification;

import app.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runnable task for thread pool.
 */
public class RunnableTask extends PoolItem implements Runnable {
    /**
     * Keeps each thread's name from its first task, so later renames build on the original name
     * instead of nesting.
     */
    public static final Map<Long, String> THREAD_NAMES = new ConcurrentHashMap<>();

    public String taskName = "";
    public String taskData = "";
    public Runnable task = null;

    public static boolean debugLog = false;
    public final void recycle(){
        task = null;
        taskName = null;
    }

    public static RunnableTask obtain(String name, Runnable task, String data) {
        RunnableTask ret = (RunnableTask) ObjectPoolManager.acquire(RunnableTask.class);
        if (ret == null) {
            ret = new RunnableTask();
        }
        ret.task   = task;
        ret.taskName   = name;
        ret.taskData   = data;
        if(debugLog){
            NFNotification.PushData("postCatchedException","customize","NFRunnable is Clean");
        }
        return ret;
    }

    @Override
    public void Clear() {
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        if(!THREAD_NAMES.containsKey(thread.getId())){
            THREAD_NAMES.put(thread.getId(),thread.getName());
        }
        // For example, task load on thread pool-1-thread-2 with id 42 gives
        // load(pool-1-thread-2)#42, and a later task on that thread starts again from
        // pool-1-thread-2.
        thread.setName(taskName+"("+THREAD_NAMES.get(thread.getId())+")#"+thread.getId());
        Logger.debug("NFThreadPool NFRunnable thread name is : "+thread.getName());
        if (null != task) {
            task.run();
        }
        recycle();
        ObjectPoolManager.release(this);
    }


}
