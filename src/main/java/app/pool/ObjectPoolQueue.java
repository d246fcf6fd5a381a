/*
 * Reusable-object pool for one class. acquire takes an idle item from a concurrent queue or builds
 * a new one through ObjectFactory, and release clears an item and puts it back. Usage counters are
 * updated under this object's monitor and logged after each call.
 */
package app.pool;

import app.util.Logger;
import app.util.ObjectFactory;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Object pool.
 */
public class ObjectPoolQueue {
    public final Lock acquireLock = new ReentrantLock();
    public final Lock releaseLock = new ReentrantLock();

    public final Queue<PoolItem> idleItems = new ConcurrentLinkedQueue<>();

    public final Class<?> type;
    public int usingCount;
    public int acquireCount;
    public int releaseCount;
    public int addCount;
    public int unusedCount;

    public ObjectPoolQueue(Class<?> type) {
        this.type = type;
        this.usingCount = 0;
        this.acquireCount = 0;
        this.releaseCount = 0;
        this.addCount = 0;
        this.unusedCount = 0;
    }

    public PoolItem acquire() {
        synchronized (this) {
            usingCount++;
            acquireCount++;
        }
        acquireLock.lock();
        PoolItem ret;
        try {
            // poll returns null on an empty queue, which leads to creating a new instance;
            // addCount counts these creations.
            ret = idleItems.poll();
            if (ret == null) {
                ret = (PoolItem) ObjectFactory.newInstance(type);
                addCount++;
            }
        } finally {
            acquireLock.unlock();
        }
        Logger.debug("nf_common_lib_pool", "Acquire()->", type.getName(), "-> Using:", Logger.str(usingCount), ", Acquire:", Logger.str(acquireCount), ", Add:", Logger.str(addCount), ", Release:", Logger.str(releaseCount));
        return ret;
    }

    /**
     * Clear runs before the item is queued, so the next acquirer gets a reset item. With
     * ObjectPoolManager.poolEnabled set, releasing an item that is already idle throws a
     * RuntimeException and leaves the counters untouched; the contains check scans the whole
     * queue.
     */
    public void release(PoolItem item) {
        item.Clear();
        releaseLock.lock();
        try {
            if (ObjectPoolManager.poolEnabled && idleItems.contains(item)) {
                throw new Exception("The reference has been released.");
            }
            idleItems.add(item);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            releaseLock.unlock();
        }
        synchronized (this) {
            releaseCount++;
            usingCount--;
        }
        Logger.debug("nf_common_lib_pool", "Release()->", type.getName(), "-> Using:", Logger.str(usingCount), ", Acquire:", Logger.str(acquireCount), ", Add:", Logger.str(addCount), ", Release:", Logger.str(releaseCount));
    }
}
