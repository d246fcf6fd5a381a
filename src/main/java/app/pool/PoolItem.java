/*
 * Base type for pooled objects; Clear is the reset hook that ObjectPoolQueue.release calls.
 */
package app.pool;

/**
 * Pool item.
 */
public class PoolItem {
    public long mReleaseTime = 0L;

    public PoolItem() {
    }

    public void Clear() {
    }
}
