/*
 * Null-tolerant wrappers around a collection's size, emptiness and addAll.
 */
package com.brivezo.util;

import java.util.Collection;

/**
 * 集合工具，均可传入null
 */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * 集合大小，null为0
	 */
	public static int size(Collection<?> c) {
		return c == null ? 0 : c.size();
	}

	/**
	 * 集合是否为空，null为true
	 */
	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	/**
	 * 将src的全部元素加入dst，src为null时不做任何事
	 */
	public static <T> void addAll(Collection<T> dst, Collection<? extends T> src) {
		// A null dst is ignored too, so nothing is added and nothing is thrown.
		if (dst != null && src != null) {
			dst.addAll(src);
		}
	}
}
