package com.windywolf.jayray.yddownloadmanager;

/**
 * Build constants of the download manager module, as the Android build would generate them for
 * this package.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.windywolf.jayray.yddownloadmanager";
}
