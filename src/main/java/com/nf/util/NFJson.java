/*
 * Poolable item holding one JSONObject, created in the constructor and never reassigned.
 */
package com.nf.util;

import app.pool.PoolItem;

import org.json.JSONObject;

/**
 * json和回收器一体的定义
 * 
 */
public class NFJson extends PoolItem {
	public final JSONObject json;
	public NFJson() {
		json = new JSONObject();
	}
}
