package com.nf.ad;

import app.pool.ObjectPoolManager;
import app.pool.PoolItem;

/**
 * A pooled show request: Create takes one from the pool, Recycle gives it back cleared.
 */
public class AdParam extends PoolItem {
    public String mCpPlaceId = "";
    public int mType;
    public int mValue;

    public static AdParam Create() {
        return (AdParam) ObjectPoolManager.acquire(AdParam.class);
    }

    public void Recycle() {
        ObjectPoolManager.release(this);
    }

    @Override
    public void Clear() {
        mCpPlaceId = "";
        mType = 0;
        mValue = 0;
    }
}
