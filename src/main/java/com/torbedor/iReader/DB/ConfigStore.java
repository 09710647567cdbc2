package com.torbedor.iReader.DB;

/**
 * Per-book flags and marks of the reader (relation prompts shown, shelf recommendations removed,
 * dialogs seen), kept in their own preferences file.
 */
public class ConfigStore extends SPHelper {

    public static final String FILE = "com.torbedor.iReader.config";
    private static ConfigStore sInstance;

    private ConfigStore() {
        super(FILE);
    }

    public static synchronized ConfigStore getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigStore();
        }
        return sInstance;
    }
}
