/*
 * Pooled holder around an Android Bundle. The obtain methods take an item from ObjectPoolManager
 * or build one, then hand it back with an empty bundle; reset returns it to the pool. The string
 * helpers add one key and set persist, while putTypedValue picks the stored type from
 * StringUtils.getValueType for the key. After reset the item belongs to the pool again, so the
 * caller must stop using it.
 */
package com.nf.util;

import android.os.Bundle;

import app.pool.PoolItem;
import app.pool.ObjectPoolManager;
import app.util.StringUtils;

import java.util.HashMap;

/**
 * 对象池中复用的参数bundle
 * 
 */
public class NFBundle extends PoolItem {
	public Bundle bundle;
	/**
	 * Only set by the string helpers and cleared by reset within this class.
	 */
	public boolean persist = false;
	public String prefix = "";
	public StringBuilder builder = null;
	public HashMap<String,String> extras = null;
	public int index;
	
	public static NFBundle obtain() {
		return obtainPooled(false);
	}
	
	/**
	 * bypassPool true always builds a fresh item outside the pool. Any item gets an empty bundle, but
	 * builder, extras and index keep whatever they held.
	 */
	public static NFBundle obtainPooled(boolean bypassPool) {
		NFBundle item = null;
		if(!bypassPool) item = (NFBundle)ObjectPoolManager.acquire(NFBundle.class);
		if(item==null) item = new NFBundle();
		// A reused item keeps its Bundle object but loses its entries; a new item gets a fresh
		// Bundle.
		if(item.bundle!=null) item.bundle.clear();
		else item.bundle = new Bundle();
		return item;
	}
	
	public static NFBundle obtainStringPersistent(String key, String value) {
		return obtainStringFlagged(key,value,true);
	}
	
	public static NFBundle obtainStringFlagged(String key, String value, boolean persist) {
		NFBundle item = NFBundle.obtain();
		// obtain always goes through the pool, so the flag is set on a pooled item.
		item.persist = persist;
		item.bundle.putString(key, value);
		return item;
	}
	
	public static NFBundle obtainString(String key, String value) {
		return obtainStringFlagged(key,value,false);
	}
	
	public void reset() {
		persist = false;
		prefix = "";
		// prefix and persist return to defaults before release, but bundle entries are cleared
		// only on the next obtain.
		ObjectPoolManager.release(this);
	}
	
	public void putValue(String key, String value) {
		putTypedValue(key,value,bundle);
	}
	
	//根据key的类型后缀把值按相应类型存入bundle，存入时去掉后缀
	public static void putTypedValue(String key, String value, Bundle bundle) {
		// A null bundle is ignored without error.
		if(bundle==null)
			return;
		
		//值类型在这里确定，存储 (1:int 2:long 3:double 4:boolean)
		int endIndex = key.length();
		// The characters cut from the key's end depend on the type: 4, 5, 7 and 5 for types 1 to
		// 4, so a 9-character type-1 key is stored under its first 5 characters.
		int valueType = StringUtils.getValueType(key);
		
		if(valueType==1) {
			endIndex -= 4;
			// Parse failures for int, long and double throw NumberFormatException to the caller;
			// the boolean parse never throws and stores false for anything but "true", ignoring
			// case.
			int v = Integer.parseInt(value);
			bundle.putInt(key.substring(0,endIndex), v);
		}else if(valueType==2) {
			endIndex -= 5;
			long v = Long.parseLong(value);
			bundle.putLong(key.substring(0,endIndex), v);
		}else if(valueType==3) {
			endIndex -= 7;
			double v = Double.parseDouble(value);
			bundle.putDouble(key.substring(0,endIndex), v);
		}else if(valueType==4) {
			endIndex -= 5;
			boolean v = Boolean.parseBoolean(value);
			bundle.putBoolean(key.substring(0,endIndex), v);
		}else { // 其他字符串，不做类型转换
			// Untyped keys are stored whole, with no suffix removed.
			bundle.putString(key, value);
		}

	}
	
	public Bundle getBundle() {
		return bundle;
	}
	
	public Bundle copyBundle() {
		return (Bundle)this.bundle.clone();
	}

	public void putDouble(String key,double value) {
		bundle.putDouble(key, value);
	}

	@Override
	public String toString() {
		// The prefix comes first, then the bundle's own text.
		return prefix+";bundle="+bundle.toString();
	}

}
