/*
 * Registry like ObjectPoolManager but for keyed ObjectPool caches: one pool per class, created on
 * first use under synchronized(POOLS). acquire forwards the key and placeSituation to that pool.
 */
package app.pool;

import java.util.HashMap;
import java.util.Map;

public class ObjectPools {
    public final static Map<Class<?>, ObjectPool> POOLS = new HashMap<>();
    public static boolean poolEnabled = false;
    public static long poolTimeout = 60 * 1000;

    public static <T> PoolItem acquire(String cacheKey, int placeSituation, Class<T> type) {
        return ObjectPools.getPool(type).acquire(cacheKey, placeSituation);
    }

    public static ObjectPool getPool(Class<?> type) {
        synchronized (POOLS) {
            if (POOLS.containsKey(type)) {
                return POOLS.get(type);
            } else {
                ObjectPool ret = new ObjectPool(type);
                POOLS.put(type, ret);
                return ret;
            }
        }
    }
}
