package cn.zenbedex.android.shell.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    private static final String unusedText = StringDecryptor.decrypt("", "", "");

    public static Object getPref(Context context, String key, Object defaultValue) {

        return getPrefFromFile(context, StringDecryptor.decrypt("", "", ""), key, defaultValue);
    }

    public static Object getPrefFromFile(Context context, String prefsName,
            String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return readPreference(prefs, key, defaultValue);
    }


    private static Object readPreference(SharedPreferences prefs, String key,
            Object defaultValue) {
        if (defaultValue instanceof Boolean)
            return prefs.getBoolean(key, (Boolean) defaultValue);
        else if (defaultValue instanceof Integer)
            return prefs.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Float)
            return prefs.getFloat(key, (Float) defaultValue);
        else if (defaultValue instanceof Long)
            return prefs.getLong(key, (Long) defaultValue);
        else if (defaultValue instanceof String)
            return prefs.getString(key, (String) defaultValue);

        return null;
    }

}
