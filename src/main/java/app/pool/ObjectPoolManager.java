/*
 * Registry that creates one ObjectPoolQueue per class on first use and routes acquire and release
 * to it.
 */
package app.pool;

import java.util.HashMap;
import java.util.Map;

/**
 * Object pool manager.
 */
public class ObjectPoolManager {
    /**
     * Lookup and creation both run under synchronized(POOLS), so two threads asking for a new type
     * get the same queue.
     */
    public final static Map<Class<?>, ObjectPoolQueue> POOLS = new HashMap<>();
    public static boolean poolEnabled = false;
    public static long poolTimeout = 60 * 1000;

    public static <T> PoolItem acquire(Class<T> type) {
        return ObjectPoolManager.getPool(type).acquire();
    }

    public static ObjectPoolQueue getPool(Class<?> type) {
        synchronized (POOLS) {
            if (POOLS.containsKey(type)) {
                return POOLS.get(type);
            } else {
                ObjectPoolQueue ret = new ObjectPoolQueue(type);
                POOLS.put(type, ret);
                return ret;
            }
        }
    }

    /**
     * Uses the item's runtime class, so a subclass instance goes back to its own queue, not its
     * parent's.
     */
    public static void release(PoolItem item) {
        getPool(item.getClass()).release(item);
    }
}
