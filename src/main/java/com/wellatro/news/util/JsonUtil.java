package com.wellatro.news.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Reads and writes org.json values without checked exceptions (a failure is logged and gives the
 * default), and turns JSON to objects and back with Gson.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String readStringFromJson(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }

    public static int readIntFromJson(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long readLongFromJson(JSONObject json, String key, long defaultValue) {
        return json == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static float readFloatFromJson(JSONObject json, String key, float defaultValue) {
        return json == null ? defaultValue : (float) json.optDouble(key, defaultValue);
    }

    public static boolean readBooleanFromJson(JSONObject json, String key, boolean defaultValue) {
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    private static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    public static void putStringToJson(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putIntToJson(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public static void putLongToJson(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    public static void putDoubleToJson(JSONObject json, String key, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return;
        }
        put(json, key, value);
    }

    public static void putBooleanToJson(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    public static void putJsonToJson(JSONObject json, String key, JSONObject value) {
        put(json, key, value);
    }

    public static void putJsonArrayToJson(JSONObject json, String key, JSONArray value) {
        put(json, key, value);
    }

    public static void putStringArray(JSONObject json, String key, String[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        put(json, key, array);
    }

    /** The strings of a JSON array; null for a missing array. */
    public static String[] parseJSONString(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    /** A JSON object text to an object; an empty object for empty or broken text. */
    public static JSONObject toJson(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                LogUtils.printStackTrace(e);
            }
        }
        return new JSONObject();
    }

    public static String toJson(Object object) {
        if (object instanceof JSONObject || object instanceof JSONArray) {
            return object.toString();
        }
        return GSON.toJson(object);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (classOfT == JSONObject.class) {
            try {
                return (T) new JSONObject(json);
            } catch (JSONException e) {
                LogUtils.printStackTrace(e);
                return null;
            }
        }
        return GSON.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JSONObject json, Class<T> classOfT) {
        return json == null ? null : fromJson(json.toString(), classOfT);
    }
}
