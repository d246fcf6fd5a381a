/*
 * Per-type cache that hands out PoolItem objects by string key. acquire returns the cached object
 * for a key; only for placeSituation 7 does it parse the key as JSON into the pool's type and
 * cache a non-null result. POOL_CACHE is static, so all ObjectPool instances share one key space.
 */
package app.pool;

import shared.json.core.JsonUtils;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Object pool.
 */
public class ObjectPool {
    /**
     * Keyed only by string, so an entry made by one type's pool is returned to any pool asked for
     * the same key.
     */
    public static final Map<String, PoolItem> POOL_CACHE = new HashMap<>();
    public final Lock cacheLock = new ReentrantLock();//锁定
    public final Lock releaseLock = new ReentrantLock();//锁定
    public final Class<?> type;//对象类型
    /**
     * These counters only feed the debug log; usingCount rises on every acquire, and nothing here
     * lowers it.
     */
    public int usingCount;//使用数量
    public int acquireCount;//请求数量
    public int releaseCount;//释放数量
    public int addCount;//新建数量
    public int unusedCount;//未使用数量

    public ObjectPool(Class<?> type) {
        this.type = type;
        this.usingCount = 0;
        this.acquireCount = 0;
        this.releaseCount = 0;
        this.addCount = 0;
        this.unusedCount = 0;
    }

    public PoolItem acquire(String cacheKey, int placeSituation) {
        PoolItem ret = null;
        cacheLock.lock();
        try {
            usingCount++;
            acquireCount++;
            if (POOL_CACHE.containsKey(cacheKey)) {
                ret = POOL_CACHE.get(cacheKey);
            } else {
                // Other placeSituation values never create an object, so an uncached key returns
                // null and nothing is stored.
                if(placeSituation== 7) {
                    ret =(PoolItem) JsonUtils.parseObject(cacheKey, type);
                }
                if(ret!=null) {
                    POOL_CACHE.put(cacheKey, ret);
                    addCount++;
                }
            }
        } finally {
            cacheLock.unlock();
        }

        Logger.debug("nf_common_lib_pool", "Acquire()->", type.getName(), "-> Using:", Logger.str(usingCount), ", Acquire:", Logger.str(acquireCount), ", Add:", Logger.str(addCount), ", Release:", Logger.str(releaseCount),", cacheKey:",cacheKey);
        return ret;
    }
}
