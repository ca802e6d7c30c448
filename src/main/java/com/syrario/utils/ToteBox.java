package com.syrario.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;
import org.springframework.context.ApplicationContext;

/**
 * 
 * <p>类描述：类型转换及反射工具</p>
 *
 */
public final class ToteBox {

	private ToteBox() {
	}

	/**
	 * Converts value to type: null stays null, a value already of the type is returned, String goes
	 * through String.valueOf, and text becomes numbers, booleans and their primitives.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T cv(Object value, Class<T> type) {
		if (value == null) {
			return null;
		}
		if (type.isInstance(value)) {
			return (T) value;
		}
		if (type == String.class) {
			return (T) String.valueOf(value);
		}
		return (T) ConvertUtils.convert(String.valueOf(value), type);
	}

	public static String cs(Object value) {
		return value == null ? null : value.toString();
	}

	/**
	 * The field of that name in the class or its superclasses, made accessible; null when none.
	 */
	public static Field getDeclaredField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// 继续查找父类
			}
		}
		return null;
	}

	/**
	 * All fields of the class and its superclasses, made accessible.
	 */
	public static List<Field> getFieldList(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * The context's beans of the type, keyed by bean name.
	 */
	public static <T> Map<String, T> getBeansOfType(Class<T> type, ApplicationContext context) {
		return context.getBeansOfType(type);
	}

}
