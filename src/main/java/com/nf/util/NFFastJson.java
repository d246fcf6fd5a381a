/*
 * Poolable item wrapping one d_2 created in the constructor and kept for the item's whole life.
 */
package com.nf.util;

import app.pool.PoolItem;
import e.a.a.d_2;

/**
 * fastjson对象和回收器一体的定义
 * 
 */
public class NFFastJson extends PoolItem {

	public final d_2 json;

	public NFFastJson() {
		json = new d_2();
	}

}
