package com.wellatro.wakeup;

/**
 * Build constants of the wakeup module, as the Android build would generate them for this package.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.wellatro.wakeup";
}
