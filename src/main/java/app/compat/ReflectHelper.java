/*
 * Looks up classes, public fields and public methods by name at run time, so the app can use
 * framework extensions that may be absent on a device. Every lookup goes through loadClass, which
 * caches each Class it finds. Every reflective failure is logged and becomes a null result or a
 * no-op rather than an exception. ViewFlags reads one View constant when it is first used, while
 * SystemBarColorWrapper builds a manager object by class name and forwards each setter to
 * invokeMethod, which rebuilds the target signature from the runtime types of the arguments.
 */
package app.compat;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectHelper {

	public static final class ViewFlags {
		public static final String VIEW_CLASS_NAME = "android.view.View";
		/**
		 * Holds 0 when the running framework has no public static SYSTEM_UI_FLAG_TEXT_BLACK on
		 * View, so 0 cannot tell an absent flag from one whose value is 0; the lookup runs when
		 * ViewFlags is first initialised.
		 */
		public static int systemUiFlagTextBlack = ReflectHelper
				.getStaticFieldValue(VIEW_CLASS_NAME, "SYSTEM_UI_FLAG_TEXT_BLACK") != null ? ((Integer) ReflectHelper
				.getStaticFieldValue(VIEW_CLASS_NAME, "SYSTEM_UI_FLAG_TEXT_BLACK"))
				.intValue() : 0;
	}

	public static final class SystemBarColorWrapper {
		public static final String MANAGER_CLASS_NAME = "com.aliyun.ams.systembar.SystemBarColorManager";

		public static Object create(Activity activity) {
			return createManager(activity.getWindow());
		}

		/**
		 * Calls the public constructor that takes one Window and returns the new manager as a
		 * plain Object. It returns null after logging if the class, the constructor or the call
		 * fails; the setters below take this object as their manager argument.
		 */
		public static Object createManager(Window window) {
			try {
				Class[] parameterTypes = new Class[] { Window.class };
				Object[] args = new Object[] { window };
				Class clazz = ReflectHelper.loadClass(MANAGER_CLASS_NAME);
				Constructor con = clazz.getConstructor(parameterTypes);
				return con.newInstance(args);
			} catch (ClassNotFoundException e) {
				Log.d(tag, "e = " + e.toString());
			} catch (IllegalArgumentException e) {
				Log.d(tag, "e = " + e.toString());
			} catch (IllegalAccessException e) {
				Log.d(tag, "e = " + e.toString());
			} catch (InstantiationException e) {
				Log.d(tag, "e = " + e.toString());
			} catch (InvocationTargetException e) {
				Log.d(tag, "e = " + e.toString());
			} catch (NoSuchMethodException e) {
				Log.d(tag, "e = " + e.toString());
			}
			return null;
		}

		/**
		 * Goes through invokeMethod, which turns the Integer argument into an int parameter, so
		 * the target must declare int; any failure is logged and dropped.
		 */
		public static void setStatusBarColorResource(Object manager, int resourceId) {
			ReflectHelper.invokeMethod(manager, MANAGER_CLASS_NAME, "setStatusBarColorResource",
					new Object[] { Integer.valueOf(resourceId) });
		}

		public static void setStatusBarColor(Object manager, int color) {
			ReflectHelper.invokeMethod(manager, MANAGER_CLASS_NAME, "setStatusBarColor",
					new Object[] { Integer.valueOf(color) });
		}

		/**
		 * ss is boxed but is looked up as a primitive boolean parameter, and it must be non-null
		 * because invokeMethod reads its class to build the signature.
		 */
		public static void setViewFitsSystemWindows(Object manager, Activity activity,
				Boolean ss) {
			ReflectHelper.invokeMethod(manager, MANAGER_CLASS_NAME, "setViewFitsSystemWindows",
					activity, ss);
		}

		public static void setViewFitsSystemWindows(Object manager, Activity activity,
				int remarkHeightInPx, Boolean ss) {
			ReflectHelper.invokeMethod(manager, MANAGER_CLASS_NAME, "setViewFitsSystemWindows",
					activity, Integer.valueOf(remarkHeightInPx), ss);
		}

		public static void setStatusBarDarkMode(Object manager, Activity activity) {
			ReflectHelper.invokeMethod(manager, MANAGER_CLASS_NAME, "setStatusBarDarkMode",
					new Object[] { activity });
		}

		public static void setStatusBarDarkMode(Object manager, Activity activity,
				int colorInt) {
			ReflectHelper.invokeMethod(manager, MANAGER_CLASS_NAME, "setStatusBarDarkMode",
					activity, Integer.valueOf(colorInt));
		}

		public static void setStatusBarDarkMode(Object manager, Activity activity,
				boolean darkMode) {
			ReflectHelper.invokeMethod(manager, MANAGER_CLASS_NAME, "setStatusBarDarkMode",
					activity, Boolean.valueOf(darkMode));
		}

		public static void setStatusBarDarkMode(Object manager, Window window, boolean darkMode) {
			ReflectHelper.invokeMethod(manager, MANAGER_CLASS_NAME, "setStatusBarDarkMode",
					window, Boolean.valueOf(darkMode));
		}
	}

	private static String tag = "ReflectHelper/TT";

	/**
	 * True only when the color resource class named here loads and has a public static
	 * hw_color_primary field; a failed lookup is logged and gives false.
	 */
	public static boolean hasHwColorPrimary() {
		return getStaticFieldValue("hwdroid.R$color", "hw_color_primary") != null;
	}

	public static boolean hasHwColorPrimaryFlag() {
		return getStaticFieldValue("hwdroid.R$color", "hw_color_primary") != null;
	}

	// Derives the parameter types from the arguments, mapping wrappers and subclasses to the declared types.
	private static Object invokeMethod(Object obj, String clazz, String methodName,
			Object... params) {
		try {
			Class typeClazz = loadClass(clazz);
			// Example: setStatusBarDarkMode(manager, activity, true) passes an Activity subclass
			// and Boolean.TRUE, which become Activity.class and boolean.class, so getMethod
			// searches for setStatusBarDarkMode(Activity, boolean).
			Class[] paramsType = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				// These three cases set a declared type without reading the argument, which is
				// what lets them hold null; every other argument must be non-null because its
				// runtime class is read.
				if ((methodName.equals("putIBinder")) && (i == 1)) {
					paramsType[i] = IBinder.class;
				} else if ((methodName.equals("yunosGetToken")) && (i == 2)
						&& (params[i] == null)) {
					paramsType[i] = Handler.class;
				} else if ((methodName.equals("setDynColorArray")) && (i == 0)
						&& (params[i] == null)) {
					paramsType[i] = SparseIntArray.class;
				} else {
					paramsType[i] = params[i].getClass();
					Log.d(tag, "methodName= " + methodName);
					Log.d(tag, "params[" + i + "]= " + params[i]);
					Log.d(tag, "paramsType[" + i + "]= " + paramsType[i]);

					// The checks run in order on simple names, and each one may overwrite the
					// last. An Integer becomes int, and any class whose simple name contains Uri
					// becomes Uri, so Uri subclasses still match a Uri parameter.
					if (paramsType[i].getSimpleName().contains("Integer")) {
						paramsType[i] = Integer.TYPE;
					}

					if (paramsType[i].getSimpleName().contains("Uri")) {
						paramsType[i] = Uri.class;
					}

					paramsType[i].getSimpleName().contains("PackageInstallObserver");
					if (paramsType[i].getSimpleName().contains("IBinder")) {
						paramsType[i] = IBinder.class;
					}
					// Activity subclasses and any class whose simple name contains Window are
					// widened to the declared types, so the caller's concrete activity or window
					// class still matches.
					if ((params[i] instanceof Activity)) {
						paramsType[i] = Activity.class;
					}
					if (paramsType[i].getSimpleName().contains("Window")) {
						paramsType[i] = Window.class;
					}
					if (paramsType[i].getSimpleName().contains("Boolean")) {
						paramsType[i] = Boolean.TYPE;
					}
				}
			}
			// getMethod only finds public methods, inherited ones included, whose parameter types
			// are exactly these.
			Method method = typeClazz.getMethod(methodName, paramsType);
			return method.invoke(obj, params);
		} catch (ClassNotFoundException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (NoSuchMethodException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (IllegalArgumentException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (IllegalAccessException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (InvocationTargetException e) {
			Log.d(tag, "e = " + e.toString());
		}
		// Reached after any logged failure, so null means failure, a void target or a method that
		// returned null.
		return null;
	}

	private static Object getFieldValue(Object obj, String clazz, String fieldName) {
		try {
			Class typeClazz = loadClass(clazz);
			Field field = typeClazz.getField(fieldName);
			return field.get(obj);
		} catch (ClassNotFoundException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (NoSuchFieldException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (IllegalArgumentException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (IllegalAccessException e) {
			Log.d(tag, "e = " + e.toString());
		}
		return null;
	}

	private static void setFieldValue(Object obj, String clazz, String fieldName, Object value) {
		try {
			Class typeClazz = loadClass(clazz);
			Field field = typeClazz.getField(fieldName);
			field.set(obj, value);
		} catch (ClassNotFoundException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (NoSuchFieldException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (IllegalArgumentException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (IllegalAccessException e) {
			Log.d(tag, "e = " + e.toString());
		}
	}

	private static Object getStaticFieldValue(String clazz, String fieldName) {
		try {
			Class typeClazz = loadClass(clazz);
			Field field = typeClazz.getField(fieldName);
			// For a static field, Field.get ignores its object argument; getField only finds
			// public fields, inherited ones included.
			return field.get(typeClazz);
		} catch (ClassNotFoundException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (NoSuchFieldException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (IllegalArgumentException e) {
			Log.d(tag, "e = " + e.toString());
		} catch (IllegalAccessException e) {
			Log.d(tag, "e = " + e.toString());
		}
		return null;
	}

	private static ConcurrentHashMap<String, Class<?>> classCache = new ConcurrentHashMap();

	private static Class<?> loadClass(String clazz) throws ClassNotFoundException {
		Class clz = (Class) classCache.get(clazz);
		if (clz == null) {
			// Only successful lookups are cached, so a missing class throws ClassNotFoundException
			// again on every call.
			clz = Class.forName(clazz);
			classCache.put(clazz, clz);
		}
		return clz;
	}
}
