/*
 * Reflection helpers that read, write and invoke members by name, searching up the superclass
 * chain when a member is not declared directly on a class. Lookups go through getDeclaredField and
 * getDeclaredMethod, which also make any member they find accessible. The get, set and invoke
 * methods build on those lookups and mostly catch failures, returning null or false instead.
 * objectFromClassName resolves a class by name, then either calls its no-argument constructor or
 * calls a static method.
 */
package com.zy.event.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
	public static final String TAG = "Reflect";

	/**
	 * 反射调用方法
	 */
	public static Object invokeMethod(Object object, String methodName, Class[] parameterTypes,
			Object[] parameterValues) {
		if (null == object) {
			return null;
		}
		// The caller gets null for a null object, a missing method, a thrown exception or a void
		// method, and cannot tell these apart.
		Object result = null;
		Class c = object.getClass();
		Method m = null;
		try {
			try {
				// getMethod only finds public methods, including inherited ones, so non-public
				// methods fall through to the declared-method search.
				m = c.getMethod(methodName, parameterTypes);
			} catch (Exception e) {
				m = getDeclaredMethod(c, methodName, parameterTypes);
			}
			if (null != m) {
				m.setAccessible(true);
				result = m.invoke(object, parameterValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 反射调用静态方法
	 */
	public static Object invokeStaticMethod(Class<?> c, String methodName, Class[] parameterTypes,
			Object[] parameterValues) {
		Object result = null;
		Method m = null;
		try {
			try {
				m = c.getMethod(methodName, parameterTypes);
			} catch (Exception e) {
				m = getDeclaredMethod(c, methodName, parameterTypes);
			}
			if (null != m) {
				result = m.invoke(null, parameterValues);
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 设置字段值
	 */
	public static boolean setFieldValue(Object object, String fieldName, Object value) {
		// The object must be non-null; this overload does not catch the exception getClass throws
		// on null.
		Field f = getDeclaredField(object.getClass(), fieldName);
		return f == null ? false : setFieldValue(object, f, value);
	}

	/**
	 * 设置字段值
	 */
	public static boolean setFieldValue(Object object, Field f, Object value) {
		if (f != null) {
			try {
				f.setAccessible(true);
				// Only IllegalAccessException is caught, so a value of the wrong type still
				// propagates as IllegalArgumentException.
				f.set(object, value);
				return true;
			} catch (IllegalAccessException e) {

			}
		}
		return false;
	}

	/**
	 * 设置类的静态字段值
	 */
	public static boolean setStaticFieldValue(Class<?> c, String fieldName, Object value) {
		try {
			Field f = getDeclaredField(c, fieldName);
			if (f != null) {
				f.setAccessible(true);
				f.set(null, value);
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * 获取字段值
	 */
	public static Object getFieldValue(Object object, String fieldName) {
		Object rt = null;
		try {
			Field f = getDeclaredField(object.getClass(), fieldName);
			rt = getFieldValue(object, f);
		} catch (Exception e) {

		}
		return rt;
	}

	/**
	 * 获取字段值
	 */
	public static Object getFieldValue(Object object, Field field) {
		Object rt = null;
		try {
			field.setAccessible(true);
			rt = field.get(object);
		} catch (Exception e) {

		}
		return rt;
	}

	/**
	 * 获取类的静态字段值
	 */
	public static Object getStaticFieldValue(Class<?> c, String fieldName) {
		Object rt = null;
		try {
			Field f = getDeclaredField(c, fieldName);
			// When no field is found, f is null here; the resulting exception is caught and null
			// is returned.
			f.setAccessible(true);
			rt = f.get(null);
		} catch (Exception e) {

		}
		return rt;
	}

	/**
	 * 获取字段对象，找不到时向父类查找
	 */
	public static Field getDeclaredField(Class<?> c, String fieldName) {
		if (c == null) {
			return null;
		}
		Field f = null;
		try {
			// A missing field throws NoSuchFieldException, leaving f null so the search continues
			// in the superclass.
			f = c.getDeclaredField(fieldName);
		} catch (Exception e) {

		}
		if (f == null) {
			Class<?> superClass = c.getSuperclass();
			// The recursion stops at Object, whose superclass is null. For example, a field
			// declared only in a parent class is missed on the child and then found one level up.
			if (superClass != null) {
				f = getDeclaredField(superClass, fieldName);
			}
		}
		if (f != null) {
			f.setAccessible(true);
		}
		return f;
	}

	/**
	 * 获取方法对象，找不到时向父类查找
	 */
	public static Method getDeclaredMethod(Class<?> c, String methodName, Class[] parameterTypes) {
		if (c == null) {
			return null;
		}
		Method m = null;
		try {
			// The parameter types must match the declaration exactly; otherwise the search moves
			// on to the superclass.
			m = c.getDeclaredMethod(methodName, parameterTypes);
		} catch (Exception e) {

		}
		if (m == null) {
			Class<?> superClass = c.getSuperclass();
			if (superClass != null) {
				m = getDeclaredMethod(superClass, methodName, parameterTypes);
			}
		}
		if (m != null) {
			m.setAccessible(true);
		}
		return m;
	}

	/**
	 * 类名转为类
	 */
	public static Class<?> classFrom(String className) {
		Class<?> c = null;
		try {
			// forName uses the caller's class loader and initializes the class; an unknown name
			// yields null.
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
		}
		return c;
	}

	public static Object objectFromClassName(String className) {
		return objectFromClassName(className, null);
	}

	public static Object objectFromClassName(String className, String staticMethodName) {
		// The empty arrays select a static method that takes no arguments.
		return objectFromClassName(className, staticMethodName, new Class[] {}, new Object[] {});
	}

	public static Object objectFromClassName(String className, String staticMethodName,
			Class[] params, Object[] args) {
		Object obj = null;
		Class<?> c = classFrom(className);
		if (c != null) {
			try {
				if (staticMethodName == null) {
					// This needs a no-argument constructor; any failure is swallowed and leaves
					// obj null.
					obj = c.newInstance();
				} else {
					obj = invokeStaticMethod(c, staticMethodName, params, args);
				}
			} catch (Exception e) {
			}
		}
		return obj;
	}
}
