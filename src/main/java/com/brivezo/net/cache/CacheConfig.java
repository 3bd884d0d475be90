/*
 * Plain bean for one cacheConfig.json entry. valid is a duration, while RequestCacheDatabaseHelper
 * compares stored expire times with the current time, so the duration must be added to the current
 * time before it is stored.
 */
package com.brivezo.net.cache;

import java.util.List;

/**
 * cacheConfig.json 中一个 action 的缓存配置
 */
public class CacheConfig {

	/** 缓存的请求类型, 见 CacheConstants */
	private String action;
	/** 有效时长(毫秒) */
	private long valid;
	/** 返回数据中必须为非空字符串的字段 */
	private List<String> fields;
	/** 返回数据中必须为非空对象的字段 */
	private List<String> objects;
	/** 返回数据中必须为非空数组的字段 */
	private List<String> arrays;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public long getValid() {
		return valid;
	}

	public void setValid(long valid) {
		this.valid = valid;
	}

	/**
	 * Each of the three lists stays null when it is never set.
	 */
	public List<String> getFields() {
		return fields;
	}

	public void setFields(List<String> fields) {
		this.fields = fields;
	}

	public List<String> getObjects() {
		return objects;
	}

	public void setObjects(List<String> objects) {
		this.objects = objects;
	}

	public List<String> getArrays() {
		return arrays;
	}

	public void setArrays(List<String> arrays) {
		this.arrays = arrays;
	}
}
