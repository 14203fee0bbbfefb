/*
 * Collects request fields in a HashMap. Constructors taking an operate name store it under
 * "operate", and a false cache flag registers that name with MethodCacheFilter's in-cache filter.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import java.util.HashMap;
import java.util.Map;

public class Param {
	
	private Map<String, Object> map;
	
	public Param() {
		map = new HashMap<String, Object>();
	}
	
	public Param(String operate) {
		this();
		add("operate", operate);
	}

	public Param(String operate, boolean inCache) {
		this();
		add("operate", operate);
		// 添加离线缓存方法名进入缓存过滤器中
		if (!inCache) {
			MethodCacheFilter filter = MethodCacheFilter.getInCacheFilter();
			filter.addFilter(operate);
		}
	}
	
	/**
	 * A later add with the same key replaces the earlier value.
	 */
	public void add(String key, Object value) {
		map.put(key, value);
	}
	
	public void add(String key, String value) {
		map.put(key, value);
	}
	
	/**
	 * Returns the live map, not a copy, so add calls made afterwards still change what the caller
	 * holds.
	 */
	public Map<String, Object> getParams() {
		return  map;
	}
	
	/**
	 * 设置离线缓冲策略
	 * @param isInCache
	 */
	public void setOffLineCacheStrategy(boolean isInCache) {
		// 添加离线缓存方法名进入缓存过滤器中
		if (!isInCache) {
			MethodCacheFilter filter = MethodCacheFilter.getInCacheFilter();
			// Assumes operate was set by a constructor; after the no-argument constructor, get
			// returns null and toString throws.
			filter.addFilter(map.get("operate").toString());
		}
	}

}
