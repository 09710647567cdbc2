/*
 * Wraps SharedPreferences in static helpers that store, read, remove, clear, test and list values
 * in a named file opened in private mode; each overload without a file name uses
 * DEFAULT_PREFS_NAME. Writes go through getEditor and then writeValue, removeKey or clearEditor,
 * each ending in apply, so the in-memory value changes at once while the disk write runs in the
 * background. Reads pick the getter from the default's type, so a key must be read with a default
 * of the type it was stored as.
 */
package com.jalsavan.analytics.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPrefsUtil {
	/**
	 * The file used by every overload that takes no prefsName.
	 */
	public static final String DEFAULT_PREFS_NAME = "HMTAGENT_INFO";

	/**
	 * 存SharedPreferences（采用默认的文件名）
	 *
	 * @param context
	 * @param key
	 * @param object
	 */
	public static void putValue(Context context, String key, Object object) {
		putValue(context, DEFAULT_PREFS_NAME, key, object);
	}

	/**
	 * 存SharedPreferences（采用自定义的文件名）
	 *
	 * @param context
	 * @param prefsName
	 * @param key
	 * @param object
	 */
	public static void putValue(Context context, String prefsName, String key, Object object) {
		SharedPreferences.Editor editor = getEditor(context, prefsName);
		writeValue(editor, key, object);
	}

	private static SharedPreferences.Editor getEditor(Context context, String prefsName) {
		SharedPreferences prefs = getPrefs(context, prefsName);
		return prefs.edit();
	}

	/**
	 * Each call looks the file up again through the context; Android returns one shared instance
	 * per name, so a value written here is visible to later reads in the same process.
	 */
	private static SharedPreferences getPrefs(Context context, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	@SuppressLint("NewApi")
	private static void writeValue(SharedPreferences.Editor editor, String key, Object object) {
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else if (object instanceof Set<?>) {
			editor.putStringSet(key, (Set<String>) object);
		} else if (object instanceof Double) {
			editor.putString(key, object + "");
		}else{
			editor.putString(key, object.toString());
		}
		editor.apply();
	}

	/**
	 * 获取SharedPreferences的值（采用默认的文件名）
	 *
	 * @param context
	 * @param key
	 * @param defaultObject
	 * @return null的时候返回defaultObject
	 */
	public static Object getValue(Context context, String key, Object defaultObject) {
		return getValue(context, DEFAULT_PREFS_NAME, key, defaultObject);
	}

	/**
	 * 获取SharedPreferences的值（采用自定义的文件名）
	 *
	 * @param context
	 * @param prefsName
	 * @param key
	 * @param defaultObject
	 * @return null的时候返回defaultObject
	 */
	public static Object getValue(Context context, String prefsName, String key, Object defaultObject) {
		// A null context returns the default without opening any file.
		if (context == null) {
			return defaultObject;
		}
		SharedPreferences prefs = getPrefs(context, prefsName);
		return readValue(prefs, key, defaultObject);
	}

	@SuppressLint("NewApi")
	private static Object readValue(SharedPreferences prefs, String key, Object defaultObject) {
		if (defaultObject instanceof String) {
			return prefs.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return prefs.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return prefs.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return prefs.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return prefs.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof Set<?>) {
			return prefs.getStringSet(key, (Set<String>) defaultObject);
		}
		return null;
	}

	/**
	 * 移除某个值（采用默认的文件名）
	 *
	 * @param context
	 * @param key
	 */
	public static void removeValue(Context context, String key) {
		removeValue(context, DEFAULT_PREFS_NAME, key);
	}

	/**
	 * 移除某个值（采用自定义的文件名）
	 *
	 * @param context
	 * @param prefsName
	 * @param key
	 */
	public static void removeValue(Context context, String prefsName, String key) {
		SharedPreferences.Editor editor = getEditor(context, prefsName);
		removeKey(editor, key);
	}

	private static void removeKey(SharedPreferences.Editor editor, String key) {
		// Removing an absent key still applies and changes nothing.
		editor.remove(key);
		editor.apply();
	}

	/**
	 * 清除所有内容(采用默认的文件名)
	 *
	 * @param context
	 */
	public static void clearAll(Context context) {
		SharedPreferences.Editor editor = getEditor(context, DEFAULT_PREFS_NAME);
		clearEditor(editor);
	}

	/**
	 * 清除所有内容(采用自定义的文件名)
	 *
	 * @param context
	 * @param prefsName
	 */
	public static void clearNamed(Context context, String prefsName) {
		SharedPreferences.Editor editor = getEditor(context, prefsName);
		clearEditor(editor);
	}

	private static void clearEditor(SharedPreferences.Editor editor) {
		// Clears every key of that one file; other preference files are untouched.
		editor.clear();
		editor.apply();
	}

	/**
	 * 查询某个key是否存在(采用自定义的文件名)
	 *
	 * @param context
	 * @param prefsName
	 * @param key
	 * @return
	 */
	public static boolean containsKey(Context context, String prefsName, String key) {
		SharedPreferences prefs = getPrefs(context, prefsName);
		return hasKey(prefs, key);

	}

	/**
	 * 查询某个key是否存在(采用默认的文件名)
	 *
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean containsKey(Context context, String key) {
		return containsKey(context, DEFAULT_PREFS_NAME, key);
	}

	private static boolean hasKey(SharedPreferences prefs, String key) {
		return prefs.contains(key);
	}

	/**
	 * 返回所有的值(采用默认的文件名)
	 *
	 * @param context
	 * @return
	 */
	public static Map<String, ?> getAll2(Context context) {
		// Returns every key of the default file with the type it was stored as, including the
		// strings that Double values became.
		SharedPreferences prefs = getPrefs(context, DEFAULT_PREFS_NAME);
		return prefs.getAll();
	}

	/**
	 * 返回所有的值(采用自定义的文件名)
	 *
	 * @param context
	 * @param prefsName
	 * @return
	 */
	public static Map<String, ?> getAllNamed(Context context, String prefsName) {
		SharedPreferences prefs = getPrefs(context, prefsName);
		return prefs.getAll();
	}
}
