package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * The reader's lasting settings, in one preferences file.
 */
public class SPHelper {

    public static final String FILE = "com.torbedor.iReader.sp";
    public static final String KEY_IDEA_SWITCH = "idea_switch";
    private static SPHelper sInstance;
    private final String fileName;

    protected SPHelper(String fileName) {
        this.fileName = fileName;
    }

    public static synchronized SPHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SPHelper(FILE);
        }
        return sInstance;
    }

    protected SharedPreferences prefs() {
        return IreaderApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Whether readers' ideas show in books; on until turned off. */
    public boolean isIdeaSwitchOn() {
        return getBoolean(KEY_IDEA_SWITCH, true);
    }
}
