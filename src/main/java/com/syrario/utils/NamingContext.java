package com.syrario.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>类描述：按类型登记的单例对象</p>
 *
 */
public final class NamingContext {

	private static final Map<Class<?>, Object> bindings = new HashMap<Class<?>, Object>();

	private NamingContext() {
	}

	/**
	 * Returns false, and keeps the earlier object, when the class is already bound.
	 */
	public static synchronized boolean bind(Class<?> clazz, Object obj) {
		if (bindings.containsKey(clazz)) {
			return false;
		}
		bindings.put(clazz, obj);
		return true;
	}

	public static synchronized void unbind(Class<?> clazz) {
		bindings.remove(clazz);
	}

	public static synchronized <T> T lookup(Class<T> clazz) {
		return clazz.cast(bindings.get(clazz));
	}

}
