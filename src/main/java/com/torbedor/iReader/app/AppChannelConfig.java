package com.torbedor.iReader.app;

import android.util.SparseArray;

/**
 * Values a channel build ships with, by key (2: the version the channel was first installed at).
 * This build ships none, so nothing overrides the stored values.
 */
public class AppChannelConfig {

    private static final SparseArray<String> VALUES = new SparseArray<String>();

    public static boolean hasValue(int key) {
        return VALUES.get(key) != null;
    }

    public static String getValue(int key) {
        return VALUES.get(key);
    }
}
